/*
 * Shows the user's in-cart shop order and leads on to checkout. onCreate builds the title bar and
 * the list, then creates a ShopInCartRequestTask and sends a request. The task answers through
 * onOrdersLoaded or onLoadError, which either fill the RecyclerView with a ShopCartAdapter or show
 * the ErrorView. The order's total drives both the price label and a CartCheckoutBar shown over
 * the coordinator layout. Pull-to-refresh sends the same request again after a delay, and results
 * travel back to the opener through setResult.
 */
package in.ralnolin.lovecyclesfree.activity.shop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.ralnolin.lovecyclesfree.R;
import app.ui.base.BaseActivity;
import in.ralnolin.lovecyclesfree.adapter.shop.ShopCartAdapter;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;
import in.ralnolin.lovecyclesfree.enums.ShopOrderEnum;
import in.ralnolin.lovecyclesfree.interfaces.shop.ProgressListener;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrder;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrderList;
import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.task.shop.ShopInCartRequestTask;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.util.CartCheckoutBar;
import in.ralnolin.lovecyclesfree.util.Logger;

public class ShopCartActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,ProgressListener {
    /**
     * Created once in onCreate; onRefresh reuses it, so each refresh repeats the same in-cart
     * request.
     */
    private ShopInCartRequestTask presenter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    private TextView finalPriceText;
    /**
     * Holds the first order's total price, not a number of items; this is the value passed to the
     * checkout bar and to the price label.
     */
    private int cartCount;
    /**
     * Created lazily the first time a positive total is shown, then reused, and only dismissed
     * when the total is not positive or the cart turns out empty.
     */
    private CartCheckoutBar checkoutLayout;
    private Dialog progressDialog;
    /**
     * Result returned when the user taps "add more": it starts as 128 and becomes 127 once
     * setCheckoutResultCode has been called.
     */
    private int checkoutResultCode = 128;
    private boolean refreshRequested;
    private ErrorView errorView;

    /**
     * Does nothing while the layout reference is still null, that is, before onCreate has looked
     * it up.
     */
    private void setSwipeRefreshing(boolean state) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(state);
        }
    }

    @Override
    public void onRefresh() {
        // The request goes out one second after the pull gesture, on the layout's handler. Setting
        // refreshing to true inside the delayed block keeps the spinner up until onOrdersLoaded or
        // onLoadError clears it.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                setSwipeRefreshing(true);
                if (presenter != null) {
                    refreshRequested = true;
                    presenter.sendRequest();
                }
            }
        }, 1000L);
    }

    @Override
    public void onOrdersLoaded(ShopOrderList orderList) {
        swipeRefreshLayout.setRefreshing(false);
        // Only the first order in the list is shown. A null list, a null order list or an empty
        // one all lead to the same empty-cart message as an order with no child orders.
        if (orderList != null && orderList.getShopOrders() != null && orderList.getShopOrders().size() > 0) {
            ShopOrder shopOrder = orderList.getShopOrders().get(0);
            if (shopOrder != null && shopOrder.getChildOrdersList().size() > 0) {
                errorView.hide();
                // For example, an order totalling 450 sets cartCount to 450, shows the checkout
                // bar with 450 and writes "450" into the final price label.
                cartCount = shopOrder.getTotalPrice();
                ShopCartAdapter cartAdapter = new ShopCartAdapter(this, shopOrder,"CallFromCartPage");
                recyclerView.setAdapter(cartAdapter);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                showCartCheckoutLayout(cartCount);
            } else {
                // The list is hidden rather than emptied, so any earlier adapter stays attached
                // but out of view.
                swipeRefreshLayout.setVisibility(View.GONE);
                errorView.showErrorMessage(getString(R.string.ErrorEmptyViewHeader), R.drawable.img_shop_error);
                hideCartCheckoutLayout();
            }
        } else {
            swipeRefreshLayout.setVisibility(View.GONE);
            errorView.showErrorMessage(getString(R.string.ErrorEmptyViewHeader), R.drawable.img_shop_error);
            hideCartCheckoutLayout();
        }
        hideProgress();
    }

    public void hideCartCheckoutLayout() {
        Logger.log("SHOP", "CART in hideCartCheckoutLayout");
        if (checkoutLayout != null) {
            checkoutLayout.dismiss();
        }
    }

    public void showEmptyState() {
        swipeRefreshLayout.setVisibility(View.GONE);
        errorView.showServerError();
    }


    /**
     * A positive value shows or updates the bar, and zero or below dismisses an existing bar. The
     * price label is written in both cases, so a zero total shows "0".
     */
    public void showCartCheckoutLayout(int count) {
        if (count > 0) {
            if (checkoutLayout == null) {
                checkoutLayout = new CartCheckoutBar();
            }
            checkoutLayout.show(this, coordinatorLayout, count, -2);
        } else if (checkoutLayout != null) {
            checkoutLayout.dismiss();
        }
        finalPriceText.setText(String.valueOf(count));
    }

    /**
     * Switches the result sent by "add more" from 128 to 127.
     */
    public void setCheckoutResultCode() {
        checkoutResultCode = 127;
    }

    @Override
    public void onLoadError(MayaStatus mayaStatus) {
        swipeRefreshLayout.setRefreshing(false);
        // Network failures get their own message; every other status type falls back to the
        // generic error header.
        if (mayaStatus.getStatusType() == ErrorStatusType.NETWORK_ERROR) {
            errorView.showErrorMessage(getString(R.string.NetworkErrorMessage), R.drawable.img_shop_error);
        } else {
            errorView.showErrorMessage(getString(R.string.ErrorViewHeaderDesc), R.drawable.img_shop_error);
        }
        hideProgress();
    }

    /**
     * Request 123 is the checkout screen started from onClick. When it reports 126, the same code
     * is passed to this screen's caller and the cart closes, so the shop flow can unwind; any
     * other result leaves the cart open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Plays the reverse of the entry animation, sliding the returning screen out to the right.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        if (requestCode == 123) {
            if (resultCode == 126) {
                setResult(126);
                closeActivity();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forum_title_left_button:
                closeActivity();
                break;
            case R.id.shop_cart_add_more_test_text:
                setResult(checkoutResultCode);
                closeActivity();
                break;
            case R.id.shop_cart_checkout_button:
                Intent intent = new Intent(this, ShopUserDetailActivity.class);
                intent.putExtra("PageNavigate", "ShopUserDetailNavigateFromCart");
                // The extra marks this launch as coming from the cart, and the result arrives in
                // onActivityResult under request 123.
                NavigationIntents.startIntentForResult(ShopCartActivity.this, 123, intent, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.shop_cart_coordinator_layout);
        ImageView pageImageView = (ImageView) findViewById(R.id.shop_cart_page_image_view);
        themeManager.applyBackground(pageImageView);

        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.forum_title_layout);
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.shop_tab_color));
        TextView headerText = (TextView) findViewById(R.id.forum_title_header_text);
        headerText.setText(getResources().getString(R.string.CartText));
        TextView rightButton = (TextView) findViewById(R.id.forum_title_right_button);
        CycleAppUtils.setTintedDrawableText(this, rightButton, R.drawable.but_date_picker_yes_selector, Color.WHITE);

        TextView leftButton = (TextView) findViewById(R.id.forum_title_left_button);
        leftButton.setVisibility(View.VISIBLE);
        CycleAppUtils.setTintedDrawableText(this, leftButton, R.drawable.but_prev_selector, Color.WHITE);
        leftButton.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The list and the error view both start hidden; whichever callback answers the first
        // request decides what appears.
        swipeRefreshLayout.setVisibility(View.GONE);

        errorView = (ErrorView) findViewById(R.id.ErrorView);
        errorView.setVisibility(View.GONE);

        finalPriceText = (TextView) findViewById(R.id.shop_cart_common_view_final_price);
        TextView addMoreText = (TextView) findViewById(R.id.shop_cart_add_more_test_text);
        addMoreText.setText(String.format("+%s", getString(R.string.AddMoreTest)));
        addMoreText.setOnClickListener(this);
        TextView checkOutButton = (TextView) findViewById(R.id.shop_cart_checkout_button);
        checkOutButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.shop_cart_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // The request is fixed to the in-cart order type. This activity implements
        // ProgressListener, whose callbacks are onOrdersLoaded, onLoadError and hideProgress.
        presenter = new ShopInCartRequestTask(this, ShopOrderEnum.ORDER_INCART.getOrderTypeIndex(), false,this);
        presenter.sendRequest();
    }
    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
