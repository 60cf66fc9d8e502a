/*
 * Runs in-app purchases and consumptions through a short-lived activity. launchPurchaseFlow checks
 * billing and the user id, asks a server for a payload, and on reply starts this activity with
 * IAB_START, the SKU and the payload; onCreate then gets a buy intent from the billing service and
 * launches it. The result reaches onActivityResult, which hands it to an ActivityResultTask on its
 * own thread, and purchaseFinishedListener, stored on the helper before launch, reports to the
 * caller and finishes. launchConsumeFlow starts the activity with IAB_CONSUME. Static currentSku
 * and purchaseCallback carry state between these steps.
 */
package com.application.common.iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.application.common.BaseActivity;
import com.application.common.BaseApp;
import com.application.common.exceptions.AppError;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.ActivityResultTask;
import unnamed.AppUtils;
import unnamed.BillingHelper;
import unnamed.IabResult;
import unnamed.Inventory;
import unnamed.JsonRequest;
import unnamed.Log;
import unnamed.NetworkQueue;
import unnamed.Purchase;
import unnamed.PurchaseCallback;
import unnamed.PurchaseResultDialog;
import unnamed.PurchaseValidator;
import unnamed.UserSession;
import unnamed.VerifyErrorListener;
import unnamed.VerifyResponseListener;

/**
 * In-App Billing Activity
 *
 **/

public class InAppBillingActivity extends BaseActivity {
    private static final String TAG = InAppBillingActivity.class.getSimpleName();

    /**
     * Action codes sent in the ".a" extra and switched on in onCreate; without extras the action
     * is IAB_START.
     */
    private static final int IAB_START = 0;
    private static final int IAB_CONSUME = 1;
    /**
     * SKU of the operation in progress, set from the ".sku_id" extra in onCreate and read by
     * purchaseFinishedListener and ConsumeFinishedHandler; reset to an empty string in onDestroy.
     */
    static String currentSku = "";
    /**
     * Caller's callback for the current purchase, stored by launchPurchaseFlow and set to null by
     * matchesHashDigit and onDestroy; the listeners check it for null before each use.
     */
    static PurchaseCallback purchaseCallback;
    private static PurchaseCallback pendingCallback;

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentSku = "";
        purchaseCallback = null;
        pendingCallback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int a = 0;
        if(getIntent() != null && getIntent().getExtras() != null)
            a = getIntent().getExtras().getInt(".a", 0);
        String.format(Locale.getDefault(), "onCreate: a=%d", a);
        switch (a) {
            case IAB_START:
                // Without a ready billing setup the activity just closes; matchesHashDigit drops
                // the callback without calling it.
                if(!BaseApp.instance.isBillingSetUp()) {
                    this.matchesHashDigit();
                    return;
                }
                BillingHelper billingHelper = BaseApp.instance.billingHelper;
                currentSku = this.muteStream();
                // An owned SKU is reported as ITEM_ALREADY_OWNED and no purchase is started.
                if (billingHelper.hasPurchase(currentSku)) {
                    if(purchaseCallback != null)
                        purchaseCallback.onFailure(new AppError("ITEM_ALREADY_OWNED"));
                    this.matchesHashDigit();
                    return;
                }
                String payload = "";
                if(this.getIntent() != null && this.getIntent().getExtras() != null)
                    payload = this.getIntent().getExtras().getString(".payload");
                try {
                    String sku = currentSku;
                    BillingHelper.PurchaseFinishedListener listener = this.purchaseFinishedListener;
                    String itemType = "inapp";
                    // startAsyncOperation opens an async operation on the helper; every failure
                    // path below calls flagEndAsync before reporting through the listener. An
                    // IllegalStateException from these calls is caught by the outer handler.
                    billingHelper.checkNotDisposed();
                    billingHelper.checkSetupDone("launchPurchaseFlow");
                    billingHelper.startAsyncOperation("launchPurchaseFlow");
                    if (itemType.equals("subs") && !billingHelper.subscriptionsSupported) {
                        IabResult result = new IabResult(-1009, "Subscriptions are not available.");
                        billingHelper.flagEndAsync();
                        if (listener != null)
                            listener.onPurchaseFinished(result, null);
                        return;
                    }
                    try {
                        String.format("Constructing buy intent for %s, item type: %s", sku, itemType);
                        // Requests a buy intent with 3 as the API version for this package, SKU,
                        // item type and payload; any response code other than 0 is treated as a
                        // failure.
                        Bundle buyIntentBundle = billingHelper.billingService.getBuyIntent(3,
                                billingHelper.getContext().getPackageName(), sku, itemType, payload);
                        int response = BillingHelper.getResponseCode(buyIntentBundle);
                        // Failures reach purchaseFinishedListener with a null purchase, which
                        // reports onFailure with the result's message and finishes the activity.
                        if (response != 0) {
                            BillingHelper.logError(String.format("Unable to buy item, Error response: %s",
                                    BillingHelper.getResponseDesc(response)));
                            billingHelper.flagEndAsync();
                            IabResult result = new IabResult(response, "Unable to buy item");
                            if (listener != null)
                                listener.onPurchaseFinished(result, null);
                            return;
                        }
                        PendingIntent pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
                        String.format(Locale.getDefault(), "Launching buy intent for %s Request code: %d",
                                sku, 10001);
                        // Request code, listener and item type are stored on the helper before
                        // launching, and the same request code goes to startIntentSenderForResult,
                        // so the billing result returns to this activity's onActivityResult.
                        billingHelper.requestCode = 10001;
                        billingHelper.purchaseListener = listener;
                        billingHelper.purchasingItemType = itemType;
                        startIntentSenderForResult(pendingIntent.getIntentSender(), 10001, new Intent(), 0, 0, 0);
                        return;
                    } catch (IntentSender.SendIntentException e) {
                        BillingHelper.logError(String.format(
                                "SendIntentException while launching purchase flow for sku %s", sku));
                        e.printStackTrace();
                        billingHelper.flagEndAsync();
                        IabResult result = new IabResult(-1004, "Failed to send intent.");
                        if (listener != null)
                            listener.onPurchaseFinished(result, null);
                        return;
                    } catch (RemoteException e) {
                        BillingHelper.logError(String.format(
                                "RemoteException while launching purchase flow for sku %s", sku));
                        e.printStackTrace();
                        billingHelper.flagEndAsync();
                        IabResult result = new IabResult(-1001, "Remote exception while starting purchase flow");
                        if (listener != null)
                            listener.onPurchaseFinished(result, null);
                        return;
                    } catch (Exception e) {
                        BillingHelper.logError(String.format(
                                "Exception while launching purchase flow for sku %s", sku));
                        e.printStackTrace();
                        billingHelper.flagEndAsync();
                        IabResult result = new IabResult(-1000, "Exception while starting purchase flow");
                        if (listener != null)
                            listener.onPurchaseFinished(result, null);
                        return;
                    }
                } catch (IllegalStateException e) {
                    Log.logError(TAG, String.format("buyItem: %s", e.getMessage()));
                    if(purchaseCallback != null)
                        purchaseCallback.onFailure(new AppError("IAB_PURCHASE_TEMPORARY_NOT_AVAILABLE"));
                    this.matchesHashDigit();
                } catch (Exception e) {
                    e.printStackTrace();
                    this.matchesHashDigit();
                }
                break;
            case IAB_CONSUME:
                // The consume branch finishes at once if billing is not ready; otherwise
                // ConsumeFinishedHandler finishes the activity in onConsumeFinished.
                if(!BaseApp.instance.isBillingSetUp()) {
                    this.finish();
                    return;
                }
                BillingHelper bh = BaseApp.instance.billingHelper;
                currentSku = this.muteStream();
                bh.consumeAsync(currentSku, new ConsumeFinishedHandler(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String.format(Locale.getDefault(), "onActivityResult: requestCode=%d resultCode=%d data=%s",
                requestCode, resultCode, data);

        final BillingHelper billingHelper = BaseApp.instance.billingHelper;
        // The result goes to an ActivityResultTask built from the shared helper and run on a new
        // thread; super runs at once without waiting for it.
        final ActivityResultTask activityResultTask = new ActivityResultTask(billingHelper, requestCode, resultCode, data);
        Thread thread = new Thread(activityResultTask);
        thread.start();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the ".sku_id" extra; empty string when there are no extras, null when extras exist
     * without that key.
     */
    private String muteStream() {
        String sku_id = "";
        if(getIntent() != null && getIntent().getExtras() != null)
            sku_id = getIntent().getExtras().getString(".sku_id");
        return sku_id;
    }

    /**
     * Returns silently for a null or finishing activity and reports IAB_NOT_INITIALIZED or
     * MISSING_USER_INFORMATION through the callback; otherwise posts a payload request with a,
     * package_id and sku_id. The callback is stored before the checks, so it stays in
     * purchaseCallback even when a check fails.
     */
    public static void launchPurchaseFlow(
            final Activity activity, final String sku_id, final PurchaseCallback callback) {
        String.format("launchPurchaseFlow: sku_id=%s", sku_id);
        if(activity == null || activity.isFinishing())
            return;
        purchaseCallback = callback;
        if(!BaseApp.instance.isBillingSetUp()) {
            Log.logError(TAG, "launchPurchaseFlow: IAB not initialized");
            callback.onFailure(new AppError("IAB_NOT_INITIALIZED"));
            return;
        }
        UserSession userSession = UserSession.getInstance(activity);
        if(!userSession.hasUserId()) {
            Log.logError(TAG, "launchPurchaseFlow: IAB not available: missing user information");
            callback.onFailure(new AppError("MISSING_USER_INFORMATION"));
            return;
        }
        BillingHelper billingHelper = BaseApp.instance.billingHelper;
        PurchaseValidator.PayloadCallback payloadCallback = new PurchaseValidator.PayloadCallback() {
            @Override
            public void onPayloadReceived(String item_id, String payload) {
                // Starts this activity for result on the caller with the item id and payload from
                // the reply, so onCreate takes the IAB_START branch.
                Intent intent = new Intent(activity, InAppBillingActivity.class);
                intent.putExtra(".a", IAB_START);
                intent.putExtra(".sku_id", item_id);
                intent.putExtra(".payload", payload);
                activity.startActivityForResult(intent, 10001);
            }

            @Override
            public void onError() {
                // A failed payload request ends the flow with PAYLOAD_FAILURE; no activity is
                // started.
                if (callback != null)
                    callback.onFailure(new AppError("PAYLOAD_FAILURE"));
            }
        };
        PurchaseValidator purchaseValidator = new PurchaseValidator(billingHelper.getContext());
        VerifyResponseListener responseListener = new VerifyResponseListener(purchaseValidator, payloadCallback);
        VerifyErrorListener errorListener = new VerifyErrorListener(purchaseValidator, payloadCallback) ;
        Map<String, String> params = new HashMap<>();
        params.put("a", "1");
        params.put("package_id", AppUtils.getAppPackageName(purchaseValidator.getContext()));
        params.put("sku_id", sku_id);
        JsonRequest jsonRequest = new JsonRequest(purchaseValidator.baseUrl, params, responseListener, errorListener);
        // Response caching is turned off so each attempt asks the server for a new payload.
        jsonRequest.setShouldCache(false);
        NetworkQueue.getInstance(purchaseValidator.getContext()).add(jsonRequest);
    }

    /**
     * Drops the callback before finishing, so events after the activity closes cannot reach the
     * caller through purchaseCallback.
     */
    final void matchesHashDigit() {
        purchaseCallback = null;
        this.finish();
    }

    private final BillingHelper.PurchaseFinishedListener purchaseFinishedListener = new BillingHelper.PurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(IabResult result, Purchase purchase) {
            String.format("OnIabPurchaseFinishedListener: result=%s, purchase=%s", result, purchase);
            // A failed result gives onFailure with its message; success for the SKU in currentSku
            // gives onSuccess; success for any other SKU gives onFailure. The activity closes in
            // every case.
            if (!result.isSuccess()) {
                if (purchaseCallback != null) {
                    purchaseCallback.onFailure(new AppError(result.message));
                }
            } else if (purchase.sku.equals(currentSku)) {
                if (purchaseCallback != null) {
                    purchaseCallback.onSuccess();
                }
            } else if (purchaseCallback != null) {
                purchaseCallback.onFailure(new AppError(result.message));
            }
            matchesHashDigit();
        }
    };


    /**
     * Does nothing unless billing is set up and the session has a user id. FLAG_ACTIVITY_NEW_TASK
     * is needed because Android requires it to start an activity from a non-activity context.
     */
    public static void launchConsumeFlow(Context context, String sku_id) {
        String.format("launchConsumeFlow: sku_id=%s", sku_id);
        if(!BaseApp.instance.isBillingSetUp())
            return;
        UserSession userSession = UserSession.getInstance(context);
        if(!userSession.hasUserId())
            return;
        Intent intent = new Intent(context, InAppBillingActivity.class);
        intent.putExtra(".a", IAB_CONSUME);
        intent.putExtra(".sku_id", sku_id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Writes the fixed value "iii" for the SKU through PurchaseValidator and returns false for a
     * null context. When the stored value does not validate, it is overwritten only if non-empty
     * and the method returns true either way; otherwise the write's result is returned.
     */
    public static boolean revokeSku(Context context, String sku) {
        if(context == null)
            return false;
        final PurchaseValidator purchaseValidator = new PurchaseValidator(context);
        if(!purchaseValidator.isValidEncrypted(sku)) {
            String.format("revokeSku: not purchased: item '%s'", sku);
            String v = purchaseValidator.getEncryptedValue(sku);
            boolean hasPayload = v != null && !v.isEmpty();
            if(hasPayload)
                purchaseValidator.putEncryptedValue(sku, "iii");
            return true;
        }
        return purchaseValidator.putEncryptedValue(sku, "iii");
    }

    private final BillingHelper.ConsumeFinishedListener consumeListener = new BillingHelper.ConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(IabResult result) {}
    };

    private final BillingHelper.InventoryListener inventoryListener= new BillingHelper.InventoryListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {}
    };

    /**
     * Posting to the main looper lets callers on any thread show the dialog, since views must be
     * created on the UI thread.
     */
    public static void reportPurchaseResult(final Activity activity, final Drawable drawable, final String message) {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
                (new PurchaseResultDialog(activity, drawable, message)).show();
            }
        });
    }
}
