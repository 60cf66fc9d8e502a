// Stand-in for the Play Store's billing service. It answers unpaid: no purchases, and a buy is
// cancelled (response 1, user canceled). Only a test's own call (grantPurchase) makes it hold a
// purchase, which getPurchases then lists and consumePurchase consumes.
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BillingService extends Service {
    /** Purchase token -> purchase data (JSON), per package. */
    private static final Map<String, String> purchases = new LinkedHashMap<>();

    public static synchronized void grantPurchase(String packageName, String sku) throws JSONException {
        String token = packageName + "." + sku + "." + purchases.size();
        purchases.put(token, new JSONObject().put("packageName", packageName).put("productId", sku)
                .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("purchaseToken", token).toString());
    }

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return apiVersion == 3 ? 0 : 3;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                   String developerPayload) {
            Bundle bundle = new Bundle();
            // This stub never adds a BUY_INTENT, so no purchase screen opens; the Play Store
            // answers 0 with a BUY_INTENT pending intent when the item can be bought.
            bundle.putInt("RESPONSE_CODE", 1);
            return bundle;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            ArrayList<String> skus = new ArrayList<>();
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            synchronized (BillingService.class) {
                for (String json : purchases.values()) {
                    try {
                        JSONObject purchase = new JSONObject(json);
                        if (purchase.getString("packageName").equals(packageName) && "inapp".equals(type)) {
                            skus.add(purchase.getString("productId"));
                            data.add(json);
                            // Signatures are empty, where the Play Store signs each purchase's
                            // data with the app's key for the app to check.
                            signatures.add("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return bundle;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            synchronized (BillingService.class) {
                return purchases.remove(purchaseToken) != null ? 0 : 8;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
