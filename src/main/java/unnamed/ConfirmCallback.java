/*
 * One-method callback that ConfirmDialog's confirming buttons call, always with null data.
 */
package unnamed;

/**
 * The answer of a ConfirmDialog's button.
 */
public interface ConfirmCallback {
    void onConfirm(Object data);
}
