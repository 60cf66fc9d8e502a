/*
 * Purchases are keyed by sku in insertion order, so a second purchase with the same sku replaces
 * the first and keeps its place.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The items the user owns, by sku. Its text (a JSON array of the purchases' data) is what the app
 * sends to its purchase server.
 */
public class Inventory {
    final Map<String, Purchase> purchases = new LinkedHashMap<>();

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.sku, purchase);
    }

    @Override
    public String toString() {
        // The list form puts the purchases' own toString values in brackets, separated by ", ".
        return purchases.values().toString();
    }
}
