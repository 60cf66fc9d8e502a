/*
 * The client side of the Play Store in-app billing service. Each operation requires the helper to
 * be set up and not disposed; checkNotDisposed and checkSetupDone throw IllegalStateException
 * otherwise. pendingOperation allows one async operation at a time: startAsyncOperation claims it
 * and flagEndAsync frees it, so a second operation started before the first ends throws. The
 * inventory field is shared. queryInventory rebuilds it, handleActivityResult adds a new purchase,
 * and consumeAsync removes a consumed one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.application.common.iab.IabException;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * The app's side of the Play Store billing service (in-app billing version 3): its binding and
 * readiness, the inventory of owned items, the purchase result and the consume. One async
 * operation runs at a time.
 */
public class BillingHelper {
    private static final String TAG = "BillingHelper";

    public interface SetupListener {
        void onSetupFinished(IabResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface ConsumeFinishedListener {
        void onConsumeFinished(IabResult result);
    }

    private final Context context;
    public boolean setupDone = false;
    public boolean billingAvailable = false;
    public boolean subscriptionsSupported = false;
    public boolean disposed = false;
    public boolean debugLogging = false;
    public IInAppBillingService billingService;
    public ServiceConnection serviceConnection;
    /** The listener of the setup, until the service answers. */
    public SetupListener listener;
    /** The name of the async operation in progress, and what it works on. */
    public String pendingOperation;
    public Object pendingData;
    /**
     * Compared with the request code in handleActivityResult. Only a matching result is handled;
     * any other code returns false.
     */
    public int requestCode;
    public PurchaseFinishedListener purchaseListener;
    public String purchasingItemType;
    /**
     * Null until queryInventory succeeds; handleActivityResult and consumeAsync change it in
     * place.
     */
    public Inventory inventory;

    /**
     * base64Key is the app's public key for the purchases' signatures. The app passes none, so its
     * purchase server is what checks a purchase.
     */
    public BillingHelper(Context context, String base64Key) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("The billing helper was disposed of.");
        }
    }

    public void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException(String.format("Billing is not set up: can't %s.", operation));
        }
    }

    /**
     * Synchronized with flagEndAsync, so the check and the claim can't interleave across threads.
     * While a consume runs, a call for "consume" throws "Can't consume while consume is in
     * progress."
     */
    public synchronized void startAsyncOperation(String operation) {
        if (pendingOperation != null) {
            throw new IllegalStateException(String.format("Can't %s while %s is in progress.", operation, pendingOperation));
        }
        pendingOperation = operation;
    }

    /**
     * Clears the claim unconditionally, so any caller frees it, including one that never claimed
     * it.
     */
    public synchronized void flagEndAsync() {
        pendingOperation = null;
        pendingData = null;
    }

    public boolean hasPurchase(String sku) {
        return inventory != null && inventory.hasPurchase(sku);
    }

    /**
     * Asks the service for the owned in-app items (page by page) and keeps them as the inventory.
     */
    Inventory queryInventory() throws IabException {
        // The inventory is built fresh and assigned only after every page succeeds, so an
        // exception leaves the previous inventory in place.
        Inventory result = new Inventory();
        String continuationToken = null;
        try {
            do {
                // Uses API version 3 and in-app items only. The first page passes a null token,
                // and each later page passes the token returned by the one before.
                Bundle owned = billingService.getPurchases(3, context.getPackageName(), "inapp", continuationToken);
                int response = getResponseCode(owned);
                // Any nonzero code aborts the whole query, and pages read before it are discarded.
                if (response != 0) {
                    throw new IabException(response, "Error refreshing inventory (querying owned items).");
                }
                ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                for (String data : dataList) {
                    result.addPurchase(new Purchase(data));
                }
                continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
            } while (continuationToken != null && !continuationToken.isEmpty());
        } catch (RemoteException e) {
            // Codes -1001 and -1002 are the helper's own negative codes, kept apart from the
            // service codes 0 to 8 named in getResponseDesc.
            throw new IabException(-1001, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new IabException(-1002, "Error parsing JSON response while refreshing inventory.", e);
        }
        inventory = result;
        return result;
    }

    /**
     * Takes the buy activity's result (request code 10001) to the purchase listener. Returns false
     * for a result of another request.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // This check comes before the disposed and setup checks, so a foreign result returns false
        // even on a disposed helper.
        if (requestCode != this.requestCode) {
            return false;
        }
        checkNotDisposed();
        checkSetupDone("handleActivityResult");
        // The async claim is freed before the listener runs, so the listener may start a new
        // operation.
        flagEndAsync();
        PurchaseFinishedListener listener = purchaseListener;
        IabResult result;
        Purchase purchase = null;
        // Cases are decided in order: no data, then OK with code 0, then OK with a nonzero code,
        // then canceled, then anything else. For example, RESULT_OK with response 7 gives
        // IabResult(7, "Problem purchasing item.") and a null purchase.
        if (data == null) {
            result = new IabResult(-1002, "Null data in IAB result");
        } else {
            int response = getResponseCode(data.getExtras());
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            if (resultCode == Activity.RESULT_OK && response == 0) {
                try {
                    purchase = new Purchase(purchaseData);
                    if (inventory != null) {
                        inventory.addPurchase(purchase);
                    }
                    result = new IabResult(0, "Success");
                } catch (Exception e) {
                    logError(String.format("Failed to parse purchase data: %s", purchaseData));
                    result = new IabResult(-1002, "Failed to parse purchase data.");
                }
            } else if (resultCode == Activity.RESULT_OK) {
                result = new IabResult(response, "Problem purchasing item.");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                result = new IabResult(-1005, "User canceled.");
            } else {
                result = new IabResult(-1006, "Unknown purchase response.");
            }
        }
        if (listener != null) {
            // The listener runs on the thread that delivered the result, and purchase is non-null
            // only on success.
            listener.onPurchaseFinished(result, purchase);
        }
        return true;
    }

    /**
     * Consumes the owned item sku on a worker thread; the listener hears back on the main thread.
     */
    public void consumeAsync(final String sku, final ConsumeFinishedListener listener) {
        checkNotDisposed();
        checkSetupDone("consume");
        startAsyncOperation("consume");
        // The purchase is looked up now on the caller's thread, so a purchase added after this
        // call isn't seen by this consume.
        final Purchase purchase = inventory == null ? null : inventory.getPurchase(sku);
        // Bound to the main looper, so the listener runs on the main thread whichever thread
        // called consumeAsync.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                if (purchase == null) {
                    // Code 8 is "Item not owned" at index 8 in getResponseDesc, and no service
                    // call is made.
                    result = new IabResult(8, String.format("Item not owned: %s", sku));
                } else {
                    try {
                        int response = billingService.consumePurchase(3, context.getPackageName(), purchase.token);
                        if (response == 0) {
                            // The sku's entry is removed only when the service reports 0. The
                            // inventory is non-null here, because purchase was found in it.
                            inventory.purchases.remove(sku);
                        }
                        result = new IabResult(response, String.format("Consume %s", sku));
                    } catch (RemoteException e) {
                        result = new IabResult(-1001, String.format("Remote exception while consuming %s", sku));
                    }
                }
                // The claim is freed on the worker thread before posting, so the operation is over
                // even when the listener is skipped.
                flagEndAsync();
                final IabResult finalResult = result;
                // disposed is read when the worker ends. A helper disposed before this point gets
                // no callback, but one disposed after the post still delivers it.
                if (!disposed && listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onConsumeFinished(finalResult);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * The response code in a service answer or result; a missing one means success.
     */
    public static int getResponseCode(Bundle bundle) {
        // Read as a plain Object so any numeric type is accepted. A missing bundle and a missing
        // key both count as 0.
        Object code = bundle == null ? null : bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        if (code instanceof Number) {
            return ((Number) code).intValue();
        }
        // Any non-numeric type throws rather than falling back to a default code.
        throw new RuntimeException("Unexpected type for the response code: " + code.getClass().getName());
    }

    public static String getResponseDesc(int code) {
        String[] service = {"OK", "User Canceled", "Service Unavailable", "Billing Unavailable",
                "Item unavailable", "Developer Error", "Error", "Item Already Owned", "Item not owned"};
        // Codes 0 to 8 map to names: 3 gives "3:Billing Unavailable". Anything else, such as
        // -1005, gives "-1005:Unknown".
        if (code >= 0 && code < service.length) {
            return String.format("%d:%s", code, service[code]);
        }
        return String.format("%d:Unknown", code);
    }

    public static void logError(String message) {
        Log.logError(TAG, message);
    }
}
