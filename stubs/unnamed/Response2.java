// Stand-in for an HTTP library's response type, returned by Openable.open() (no member is read).
package unnamed;

public interface Response2 {
}
