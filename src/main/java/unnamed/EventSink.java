/*
 * Marker interface that adds nothing to Result.
 */
package unnamed;

public interface EventSink extends Result {
}
