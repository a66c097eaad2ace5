package in.ralnolin.lovecyclesfree.activity.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.adapter.shop.ShopCartAdapter;
import in.ralnolin.lovecyclesfree.commonviews.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.commonviews.ErrorView;
import in.ralnolin.lovecyclesfree.enums.ShopOrderEnum;
import in.ralnolin.lovecyclesfree.fragment.ActiveDialogFragment;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.listener.dialog.ModelCallback;
import in.ralnolin.lovecyclesfree.listener.shop.CartCallback;
import in.ralnolin.lovecyclesfree.listener.shop.ProgressListener;
import in.ralnolin.lovecyclesfree.task.shop.CartUpdateTask;
import in.ralnolin.lovecyclesfree.task.shop.ShopInCartRequestTask;
import in.ralnolin.lovecyclesfree.model.ActiveDialogParams;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopInCartOrder;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrder;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrderList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Payment screen. It loads the in-cart order, shows its items and total, asks for confirmation,
 * sends the confirmed order and opens the placed-order screen.
 */
public class ShopPaymentActivity extends BaseActivity implements View.OnClickListener,ProgressListener,CartCallback,ModelCallback {

    private LinearLayout parentLayout;
    private ErrorView errorView;
    private Dialog progressDialog;
    private RecyclerView orderRecyclerView;
    private TextView finalPriceText,descText;
    private CommonPassiveDialogView passiveDialogView;
    private ShopOrder shopOrder;
    private String firstItemName="";

    /**
     * Logs the "Shop Add Order" event with the given status and, when a stored cart exists, its
     * item ids.
     */
    private void sendOrderAnalytics( String status)
    {
        HashMap<String,Object> map = new HashMap<>();
        map.put("Status",status);
        String IdsString = "";
        // The cart is read from the stored "InCartOrder" JSON, not from shopOrder. When nothing is
        // stored, the event carries only "Status".
        String plckIds = PreferenceHelper.getString(this,"InCartOrder","");
        if(!plckIds.isEmpty())
        {
            ShopInCartOrder order = new Gson().fromJson(plckIds,ShopInCartOrder.class);
            Integer[] asd =order.getItemIds();
            for (Integer ids:asd) {
                // Each id is put before the text built so far, so ids 3 then 7 give "7, 3, ". The
                // order is reversed and a trailing ", " remains.
                IdsString = String.format("%s, %s",ids,IdsString);
            }
            map.put("Item Ids",IdsString);
        }

        AnalyticsTracker.logEvent(this,"Shop Add Order",map);
    }


    private void showErrorMessage(String msg)
    {
        passiveDialogView.showMessage(msg);
    }

    @Override
    public void finishLoading() {
        if(progressDialog!=null)
            progressDialog.dismiss();
    }

    @Override
    public void hideProgress() {
        if(progressDialog!=null)
            progressDialog.dismiss();
    }

    @Override
    public void onPaymentError(MayaStatus mayaStatus) {
        // A network error replaces the header; any other error type shows the description. In both
        // cases the progress dialog is dismissed.
        if (mayaStatus.getErrorType() == ErrorStatusType.NETWORK_ERROR)
            errorView.showHeader(getString(R.string.NetworkErrorMessage),R.drawable.img_shop_error);
        else
            errorView.showDescription( getString(R.string.ErrorViewHeaderDesc),R.drawable.img_shop_error);
        finishLoading();
    }

    @Override
    public void onPaymentStatus(MayaStatus mayaStatus) {
        // A null status or an empty message falls back to the generic order-failure text.
        if (mayaStatus!=null && !TextUtils.isEmpty(mayaStatus.getMessage())){
            showErrorMessage(mayaStatus.getMessage());
        }
        else {
            showErrorMessage(getResources().getString(R.string.ShopOrderPlaceErrorMessage));
        }
    }

    @Override
    public void onOrderListLoaded(ShopOrderList orderList) {
        // A null or empty list shows the empty header, and the progress dialog is dismissed on
        // both paths.
        if(orderList!=null && orderList.getOrders()!=null && orderList.getOrders().size()>0)
        {
            // Only the first order in the list is shown and later confirmed. Any other orders are
            // ignored.
            shopOrder=orderList.getOrders().get(0);
            if(shopOrder!=null)
            {
                finalPriceText.setText(AppUtils.formatPrice(shopOrder.getTotalPrice()));
                errorView.hide();
                ShopCartAdapter adapter = new ShopCartAdapter(this,shopOrder,"CallFromPaymentPage");
                orderRecyclerView.setAdapter(adapter);
                parentLayout.setVisibility(View.VISIBLE);
                descText.setText(AppUtils.formatText(orderList.getOrders().get(0).getDescription()));
                // This needs at least one child order in the first order. The name is used by the
                // confirm prompt in onClick.
                firstItemName= orderList.getOrders().get(0).getChildOrders().get(0).getItemName();
            }
        }
        else
        {
            errorView.showHeader(getString(R.string.ErrorEmptyViewHeader),R.drawable.img_shop_error);
        }
        finishLoading();
    }

    @Override
    public void onOrderPlaced(ShopOrderList orderList) {
        if(orderList!=null && orderList.getOrders().size()>0){
            // Only statuses 4 and 5 log analytics. Any other status still opens the placed-order
            // screen, just without an event.
            if (orderList.getOrders().get(0).getStatus() == 4)
                sendOrderAnalytics("Success");
            else if(orderList.getOrders().get(0).getStatus()==5) {
                sendOrderAnalytics(" Partial Success");
            }
            Intent i = new Intent(this, ShopOrderPlacedActivity.class);
            i.putExtra("ShopOrderPlaced",(Serializable) orderList.getOrders().get(0));
            ActivityNavigator.startActivityForResult(this, 125, i, true);
        }
        else
        {
            showErrorMessage(getResources().getString(R.string.ShopOrderPlaceErrorMessage));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the placed-order screen finishes with 126, this screen passes 126 back to its own
        // caller and closes, so the whole shop flow unwinds together.
        if(requestCode==125 && resultCode==126){
            setResult(126);
            closeScreen();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.forum_title_left_button:closeScreen();
                break;
            case R.id.shop_payment_add_more_test_text: Intent i = new Intent(ShopPaymentActivity.this,ShopItemListActivity.class);
                ActivityNavigator.startActivity(this, i, true);
                break;
            case R.id.shop_payment_confirm_button:ActiveDialogFragment fragment = new ActiveDialogFragment();
                Bundle bundle = new Bundle();
                // The prompt is the confirm text plus the first item name. If no order has loaded,
                // firstItemName is still "", so the prompt ends with " ?".
                bundle.putSerializable("ActiveDialogParamKey", new ActiveDialogParams(true, false, false, false, "", getString(R.string.ConfirmOrderText)+" "+firstItemName+"?", ""));
                fragment.setArguments(bundle);
                fragment.show(getFragmentManager(), "dialog");
                // Confirming in the dialog calls back confirmOrder on this activity through
                // ModelCallback.
                fragment.setDialogListener(this);
                break;
        }
    }

    @Override
    public void confirmOrder()
    {
        // If shopOrder is still null because no order has loaded, or building the array fails, the
        // exception is only printed. No task runs and no message is shown.
        try {
            JSONArray jsonArray = null;
            // JSONArray(Object) needs API 19; older versions parse the array's text instead
            if (Build.VERSION.SDK_INT >= 19)
                jsonArray = new JSONArray(shopOrder.getItemIds());
            else
                jsonArray = new JSONObject("{\"data\":" + Arrays.toString(shopOrder.getItemIds()) + "}").getJSONArray("data");
            CartUpdateTask task = new CartUpdateTask(this, shopOrder.getOrderId(), ShopOrderEnum.ORDER_CONFIRMED.getOrderTypeIndex(), jsonArray, this);
            task.execute();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_payment);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        ImageView backImageView = (ImageView) findViewById(R.id.shop_payment_page_image_view);
        imageHelper.setPageBackground(backImageView);

        RelativeLayout layout = (RelativeLayout)findViewById(R.id.forum_title_layout);
        layout.setBackgroundColor(ContextCompat.getColor(this, R.color.shop_tab_color));
        TextView headerText= (TextView) findViewById(R.id.forum_title_header_text);
        headerText.setText(getResources().getString(R.string.PaymentText));

        TextView rightButton = (TextView)findViewById(R.id.forum_title_right_button);
        AppUtils.setButtonStyle(this, rightButton, R.drawable.but_date_picker_yes_selector, -1);

        descText=(TextView)findViewById(R.id.shop_payment_desc_text);

        TextView leftButton = (TextView)findViewById(R.id.forum_title_left_button);
        leftButton.setVisibility(View.VISIBLE);
        AppUtils.setButtonStyle(this, leftButton, R.drawable.but_prev_selector, -1);
        leftButton.setOnClickListener(this);

        parentLayout = (LinearLayout)findViewById(R.id.parent_Layout);
        // The content and the error view both start hidden, and the load result decides which one
        // appears.
        parentLayout.setVisibility(View.GONE);

        errorView = findViewById(R.id.ErrorView);
        errorView.setVisibility(View.GONE);

        finalPriceText = (TextView)findViewById(R.id.shop_payment_common_view_final_price);

        TextView addMoreButton = (TextView)findViewById(R.id.shop_payment_add_more_test_text);
        addMoreButton.setText(String.format("+%s", getString(R.string.AddMoreTest)));
        addMoreButton.setOnClickListener(this);

        TextView orderConfirmButton = (TextView)findViewById(R.id.shop_payment_confirm_button);
        orderConfirmButton.setOnClickListener(this);

        orderRecyclerView = (RecyclerView)findViewById(R.id.shop_payment_recycler_view);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation (RecyclerView.VERTICAL);
        orderRecyclerView.setLayoutManager(manager);
        orderRecyclerView.setNestedScrollingEnabled(false);

        passiveDialogView = (CommonPassiveDialogView)findViewById(R.id.common_passive_dialog_view);

        // This loads the in-cart orders. Its result arrives in onOrderListLoaded, onPaymentError
        // or the progress callbacks.
        ShopInCartRequestTask orderRequestTask = new ShopInCartRequestTask(this, ShopOrderEnum.ORDER_INCART.getOrderTypeIndex(), false,this);
        orderRequestTask.execute();
    }

    @Override
    public void showProgress() {
        // A new dialog is created on each call. finishLoading and hideProgress both dismiss
        // whichever one was created last.
        progressDialog=AppUtils.createProgressDialog(this);
        progressDialog.show();
    }
}
