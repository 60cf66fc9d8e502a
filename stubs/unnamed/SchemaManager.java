// Stand-in for Firebase DataTransport's schema manager type; nb is the database helper that is one.
package unnamed;

public interface SchemaManager {
}
