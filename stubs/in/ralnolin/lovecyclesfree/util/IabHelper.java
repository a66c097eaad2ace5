/*
 * Stand-in for the in-app billing helper of the oldest version (IabHelper for one-time items,
 * SubsHelper for subscriptions), outside code that talked to the Play Store, which no one can
 * reach here. It answers unpaid: setup succeeds, the store holds no purchase for this user, and
 * every purchase flow fails with "billing unavailable", so nothing is ever bought. Answers come back on
 * the main thread, as the store's did.
 */
package in.ralnolin.lovecyclesfree.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean disposed;

    public IabHelper(Context context, String base64PublicKey) {
    }

    void post(Runnable answer) {
        handler.post(() -> {
            if (!disposed) answer.run();
        });
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        post(() -> listener.onIabSetupFinished(new IabResult(BillingResult.OK, "Setup successful.")));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        post(() -> listener.onQueryInventoryFinished(
                new IabResult(BillingResult.OK, "Inventory refresh successful."), new Inventory()));
    }

    /** No purchase flow ever starts an activity, so no result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
    }
}
