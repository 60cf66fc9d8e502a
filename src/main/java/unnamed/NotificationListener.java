/*
 * Declares three no-argument callbacks, onShow, onHide and onClose.
 */
package unnamed;

public interface NotificationListener {
    void onClose();

    void onHide();

    void onShow();
}
