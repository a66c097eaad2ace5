/*
 * Returns a new PaymentSyncPresenter; apiService stays unset until injected.
 */
package app.analytics;

import app.adapter.AdapterComponent;

public abstract class PaymentSyncPresenterFactory implements AdapterComponent {
    public static PaymentSyncPresenter createPresenter() {
        return new PaymentSyncPresenter();
    }
}
