/*
 * Part of the stand-in for the in-app billing helper (see IabHelper): the items the user owns,
 * by product id. The store is out of reach, so it holds none.
 */
package in.ralnolin.lovecyclesfree.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }
}
