// Stand-in for an I/O library's buffer type held by StreamWrapper (no member is read).
package unnamed;

public interface DataBuffer {
}
