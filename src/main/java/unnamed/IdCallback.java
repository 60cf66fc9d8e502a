/*
 * The two outcomes of the advertising id lookup: the id, or no id.
 */
package unnamed;

/**
 * Result of PlayServicesHelper.fetchAdvertisingId, called on the main thread.
 */
public interface IdCallback {
    void onIdReceived(String id);

    void onIdUnavailable();
}
