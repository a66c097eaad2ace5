package in.ralnolin.lovecyclesfree.util;

import android.app.Activity;
import android.content.Intent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.shop.ShopCartActivity;
import app.util.NavigationIntents;

/**
 * The bar at the bottom of the shop screens that shows the cart's total and opens the cart
 * (request 121, as the cart button does). One bar is made per screen and shown again with each
 * new total.
 */
public class CartCheckoutBar {

    private Snackbar snackbar;

    /** duration is a Snackbar length; the screens pass LENGTH_INDEFINITE (-2). */
    public void show(final Activity activity, CoordinatorLayout layout, int total, int duration) {
        String text = String.format("%s: %s", activity.getString(R.string.CartText), total);
        if (snackbar == null) {
            snackbar = Snackbar.make(layout, text, duration);
            snackbar.setAction(activity.getString(R.string.CheckoutText), view -> NavigationIntents.startIntentForResult(activity, 121,
                    new Intent(activity, ShopCartActivity.class), true));
        } else {
            snackbar.setText(text);
            snackbar.setDuration(duration);
        }
        snackbar.show();
    }

    public void dismiss() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
