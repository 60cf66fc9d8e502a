/*
 * A single-method callback for deferred work that takes no arguments and returns nothing.
 */
package unnamed;

/**
 * A callback with no arguments: an animation's end, a layout pass, a worker's wake-up.
 */
public interface Action {
    void run();
}
