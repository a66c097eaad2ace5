/*
 * Two Robolectric tests drive the plan and payment screens. signIn routes the app's
 * billing-service bind to a chosen PlayStoreStandIn object, and StandInServer records payments and
 * holds tiers. The first test walks from the plan list to PremiumActivity and checks that choosing
 * monthly and continuing stores nothing, either locally or on the server. The second overrides
 * ownedPurchases so the store already reports a purchase, then checks that the purchase reaches
 * the server, is marked SYNCED in the database and makes CycleTracker report premium. Both tests
 * poll through waitFor because the screens fill in after asynchronous replies.
 */
package in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity;

import static in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseFacade;
import com.android.vending.billing.PlayStoreStandIn;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.enums.PaymentEnum;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import standin.StandInServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The premium pages show the plans with the store's prices; buying through the store
 * stand-in takes no payment, so the account stays free; a store that this test sets to paid makes
 * the app tell the server and unlock premium once the server's tier says so.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private static final String EMAIL = "anna@example.com";
    /**
     * Typed as Application because shadowOf on it gives the bind-service hook that signIn uses.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void plansShowTheirPricesAndABuyStaysUnpaid() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            signIn(server, new PlayStoreStandIn());
            GoPremiumActivity plans = Robolectric.buildActivity(GoPremiumActivity.class).setup().get();
            RecyclerView list = plans.findViewById(R.id.plan_recycler_view);
            // The adapter may still be null when checking starts, so null is tested before
            // counting the three plans.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
            // Advances the main looper by one second so posted work, such as layout, runs before
            // scrolling.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            list.scrollToPosition(1);
            // Waits until some view shows "$1.99", the store's price for a plan.
            waitFor(() -> !found(plans, "$1.99").isEmpty());

            // Clicks the first view whose text matches the upgrade label. Robolectric only records
            // the intent that the click starts, so it is checked and then launched by hand.
            found(plans, context.getString(R.string.UpgradeTextUCase)).get(0).performClick();
            Intent started = shadowOf(plans).getNextStartedActivity();
            assertEquals(PremiumActivity.class.getName(), started.getComponent().getClassName());
            // Building from the recorded intent hands its extras to PremiumActivity.
            PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, started).setup().get();
            TextView monthly = premium.findViewById(R.id.tvPlanTypeMonthlyPrice);
            // The monthly price starts with "$" only once the store's price reply is shown.
            waitFor(() -> monthly.getText().toString().startsWith("$"));

            premium.findViewById(R.id.radioButtonMonthly).performClick();
            premium.findViewById(R.id.tvContinueText).performClick();
            // A fixed 2 s of idling is used instead of waitFor, because the expected result is
            // that nothing changes, and a condition that stays false could never end a wait early.
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(100);
            }
            assertFalse(premium.isFinishing());
            assertNull(new DatabaseFacade().getPayment(context, EMAIL));
            assertTrue(server.payments(EMAIL).isEmpty());
            // Loads the tier from the database first, so isPremium reflects what was stored.
            CycleTracker.getInstance(context).loadUserTier(context, EMAIL);
            assertFalse(CycleTracker.getInstance(context).isPremium());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aStoreSetToPaidByThisTestTellsTheServerAndUnlocksPremium() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            signIn(server, new PlayStoreStandIn() {
                @Override
                protected List<String> ownedPurchases() {
                    // The single owned purchase is a JSON record for this app's package. Its
                    // purchaseToken must match the payment_token checked below.
                    return Collections.singletonList("{\"orderId\":\"GPA.0001\",\"packageName\":\"" + context.getPackageName()
                            + "\",\"productId\":\"maya_gold_monthly\",\"purchaseTime\":1700000000000,\"purchaseState\":0,"
                            + "\"purchaseToken\":\"paid-by-test\",\"autoRenewing\":true,\"acknowledged\":true}");
                }
            });
            // The tier is set before the plan screen opens, so any tier the app fetches after
            // reporting the purchase is GOLD.
            server.setTier(EMAIL, "GOLD");
            GoPremiumActivity plans = Robolectric.buildActivity(GoPremiumActivity.class).setup().get();

            // No click happens in this test: building the plan screen alone is enough for the
            // owned purchase to reach the server.
            waitFor(() -> !server.payments(EMAIL).isEmpty());
            assertEquals("paid-by-test", server.payments(EMAIL).get(0).get("payment_token").getAsString());
            // Waits for a tier to be stored locally. By then the payment row is expected to be
            // marked SYNCED.
            waitFor(() -> new DatabaseFacade().getUserTier(context, EMAIL) != null);
            assertEquals(PaymentEnum.SYNCED.getPaymentStatus(), new DatabaseFacade().getPayment(context, EMAIL).getPaymentStatus());
            CycleTracker.getInstance(context).loadUserTier(context, EMAIL);
            assertTrue(CycleTracker.getInstance(context).isPremium());
            assertFalse(plans.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** A signed-in user on a device whose store is the given stand-in. */
    private void signIn(StandInServer server, PlayStoreStandIn store) throws Exception {
        loggedIn(context, EMAIL, server.addAccount(EMAIL, "secret"));

        // The package manager must know the service and a BIND_ACTION filter so a bind by action
        // resolves to it. The bind then hands over the given store object, so each test decides
        // what the store reports.
        ComponentName service = new ComponentName(PlayStoreStandIn.PACKAGE, PlayStoreStandIn.SERVICE);
        shadowOf(context.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(context.getPackageManager()).addIntentFilterForService(service, new IntentFilter(PlayStoreStandIn.BIND_ACTION));
        shadowOf(context).setComponentNameAndServiceForBindService(service, store);
    }

    /**
     * Collects every view under the decor view whose text contains the given text, matched
     * case-insensitively. An empty list means nothing on screen shows it.
     */
    private static ArrayList<View> found(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    /**
     * Up to 150 passes, each advancing the main looper by 100 ms and sleeping 100 ms, so about 15
     * s at most. The final assert fails the test if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
