/*
 * Single-method listener that a card animation calls when it finishes.
 */
package unnamed;

/**
 * Told when a card animation has ended.
 */
public interface Callback {
    void onComplete();
}
