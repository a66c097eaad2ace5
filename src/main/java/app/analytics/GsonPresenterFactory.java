/*
 * Returns a new PurchaseVerifier; its repository and Gson fields stay unset until injected.
 */
package app.analytics;

import app.adapter.AdapterComponent;

public abstract class GsonPresenterFactory implements AdapterComponent {
    public static PurchaseVerifier createPresenter() {
        return new PurchaseVerifier();
    }
}
