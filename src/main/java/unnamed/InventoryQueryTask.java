/*
 * Runs a blocking inventory query on the calling thread and reports the outcome through the
 * handler. An IabException supplies the result and leaves the inventory null. The helper's async
 * flag is cleared either way. The listener call is posted only when the helper is not disposed and
 * a listener was given.
 */
package unnamed;

import android.os.Handler;

import com.application.common.iab.IabException;

/**
 * Queries the inventory on a worker thread, ends the async operation, and hands the result to the
 * listener through the handler.
 */
public class InventoryQueryTask implements Runnable {
    private final BillingHelper helper;
    private final BillingHelper.InventoryListener listener;
    private final Handler handler;

    public InventoryQueryTask(BillingHelper helper, BillingHelper.InventoryListener listener, Handler handler) {
        this.helper = helper;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        // This default stands unless the query throws, in which case the exception's result
        // replaces it.
        IabResult result = new IabResult(0, "Inventory refresh successful.");
        Inventory inventory = null;
        try {
            inventory = helper.queryInventory();
        } catch (IabException e) {
            result = e.result;
        }
        // The flag is cleared before the post, so another async operation may begin before the
        // listener runs.
        helper.flagEndAsync();
        final IabResult finalResult = result;
        final Inventory finalInventory = inventory;
        if (!helper.disposed && listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onQueryInventoryFinished(finalResult, finalInventory);
                }
            });
        }
    }
}
