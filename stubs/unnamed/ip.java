// Stand-in for Firebase DataTransport's event priority.
package unnamed;

public enum ip {
    DEFAULT, VERY_LOW, HIGHEST
}
