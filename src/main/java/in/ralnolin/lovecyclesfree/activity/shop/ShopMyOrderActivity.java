/*
 * Lists the user's orders of the ORDER_SUCCESS type in a vertical RecyclerView wrapped in a
 * pull-to-refresh layout. onCreate builds one ShopInCartRequestTask and sends it; the same task is
 * sent again on each refresh, and results come back through onOrdersLoaded or onLoadError. Both
 * outcomes stop the refresh spinner, choose between the list and the error view, and end in
 * hideProgress.
 */
package in.ralnolin.lovecyclesfree.activity.shop;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.ralnolin.lovecyclesfree.R;
import app.ui.base.BaseActivity;
import in.ralnolin.lovecyclesfree.adapter.shop.ShopOrderAdapter;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;
import in.ralnolin.lovecyclesfree.enums.ShopOrderEnum;
import in.ralnolin.lovecyclesfree.interfaces.shop.ProgressListener;
import in.ralnolin.lovecyclesfree.task.shop.ShopInCartRequestTask;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrder;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrderList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import app.util.CycleAppUtils;

public class ShopMyOrderActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,ProgressListener {

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView orderList;
    private ErrorView errorView;
    /**
     * Kept in a field so onRefresh can resend the same request with the same type and flags.
     */
    private ShopInCartRequestTask orderLoader;
    private boolean refreshRequested;
    private Dialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_my_order);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        ImageView pageBackgroundImageView = findViewById(R.id.shop_my_order_page_image_view);
        themeManager.applyBackground(pageBackgroundImageView);
        RelativeLayout titleLayout = findViewById(R.id.forum_title_layout);
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.shop_tab_color));
        TextView titleText = findViewById(R.id.forum_title_header_text);
        titleText.setText(getResources().getString(R.string.MyOrderText));
        TextView rightButton = findViewById(R.id.forum_title_right_button);
        CycleAppUtils.setTintedBackground(this, rightButton, R.drawable.but_date_picker_yes_selector, Color.WHITE);
        TextView leftButton = findViewById(R.id.forum_title_left_button);
        leftButton.setVisibility(View.VISIBLE);
        CycleAppUtils.setTintedBackground(this, leftButton, R.drawable.but_prev_selector, Color.WHITE);
        leftButton.setOnClickListener(this);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        // Hidden until a non-empty order list arrives.
        swipeRefresh.setVisibility(View.GONE);
        errorView = findViewById(R.id.ErrorView);
        errorView.setVisibility(View.GONE);
        orderList = findViewById(R.id.shop_my_order_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderList.setLayoutManager(linearLayoutManager);
        // This activity is passed as the ProgressListener that receives the load and error
        // callbacks.
        orderLoader = new ShopInCartRequestTask(this, ShopOrderEnum.ORDER_SUCCESS.getOrderTypeIndex(), false, this);
        orderLoader.sendRequest();
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.forum_title_left_button:
                closeActivity();
                break;
        }
    }

    private void setSwipeRefreshing(boolean state)
    {
        // Guards against a null layout; the delayed refresh runnable calls this.
        if(swipeRefresh != null)
            swipeRefresh.setRefreshing(state);
    }

    @Override
    public void onRefresh()
    {
        // The reload starts one second after the pull, and the spinner is turned on again inside
        // the runnable before the request is sent.
        swipeRefresh.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                setSwipeRefreshing(true);
                if(orderLoader != null)
                {
                    refreshRequested = true;
                    orderLoader.sendRequest();
                }
            }
        }, 1000);
    }

    @Override
    public void onOrdersLoaded(ShopOrderList shopOrderList)
    {
        swipeRefresh.setRefreshing(false);
        if(shopOrderList != null && shopOrderList.getShopOrders() != null && shopOrderList.getShopOrders().size() > 0)
        {
            errorView.hide();
            // The first order goes to the adapter both on its own and as part of the full list.
            ShopOrder cartOrder = shopOrderList.getShopOrders().get(0);
            ShopOrderAdapter shopOrderAdapter = new ShopOrderAdapter(ShopMyOrderActivity.this, cartOrder, shopOrderList.getShopOrders());
            orderList.setAdapter(shopOrderAdapter);
            swipeRefresh.setVisibility(View.VISIBLE);
        }
        else
        {
            // An empty result shows the error view and hides any list shown earlier.
            swipeRefresh.setVisibility(View.GONE);
            errorView.showErrorMessage(getString(R.string.ErrorEmptyViewHeader), R.drawable.img_shop_error);
        }
        hideProgress();
    }

    @Override
    public void onLoadError(MayaStatus mayaStatus)
    {
        swipeRefresh.setRefreshing(false);
        // Network errors get their own message; all other status types share a generic one. Unlike
        // the empty-result path, a list shown earlier stays visible here.
        if(mayaStatus.getStatusType() == ErrorStatusType.NETWORK_ERROR)
        {
            errorView.showErrorMessage(getString(R.string.NetworkErrorMessage), R.drawable.img_shop_error);
        }
        else
        {
            errorView.showErrorMessage(getString(R.string.ErrorViewHeaderDesc), R.drawable.img_shop_error);
        }
       hideProgress();
    }

    @Override
    public void hideProgress()
    {
        // Dismisses only when progressDialog holds a dialog; both load callbacks end here.
        if(progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }
}
