/*
 * Sets PurchaseVerifier's repository and Gson fields directly. The two setters are independent, so
 * a caller must call both to fill both fields.
 */
package app.analytics;

import app.network2.DataRepository;

public abstract class GsonPresenterInjector {
    public static void injectApiService(PurchaseVerifier purchaseVerifier,
                                        DataRepository dataRepository) {
        purchaseVerifier.dataRepository=dataRepository;
    }

    public static void injectGson(PurchaseVerifier purchaseVerifier,
                                  com.google.gson.Gson gson) {
        purchaseVerifier.gson=gson;
    }
}
