/*
 * Stand-in for the subscription half of the in-app billing helper (see IabHelper): unpaid, no
 * subscription is owned and every purchase flow fails with "billing unavailable".
 */
package in.ralnolin.lovecyclesfree.util;

import android.app.Activity;
import android.content.Context;

public class SubsHelper extends IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(SubsResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(SubsResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(SubsResult result, Purchase purchase);
    }

    public SubsHelper(Context context, String base64PublicKey) {
        super(context, base64PublicKey);
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        post(() -> listener.onIabSetupFinished(new SubsResult(BillingResult.OK, "Setup successful.")));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        post(() -> listener.onQueryInventoryFinished(
                new SubsResult(BillingResult.OK, "Inventory refresh successful."), new Inventory()));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener) {
        post(() -> listener.onIabPurchaseFinished(
                new SubsResult(BillingResult.BILLING_UNAVAILABLE, "Billing unavailable."), null));
    }

    /** Ends the flow that launchPurchaseFlow began; the stand-in keeps no flow open. */
    public void flagEndAsync() {
    }
}
