/*
 * Shows the user's in-cart shop order for payment and lets them confirm it. onCreate sets up the
 * views and sends a request for the in-cart order. onOrdersLoaded fills in the price, item list
 * and payment instructions from the first returned order, and stores that order in shopOrder and
 * its first child's name in firstItemName. The confirm button opens a prompt whose onApply runs
 * confirmOrder, which sends a confirm request built from shopOrder. A successful reply in
 * onCartLoaded logs analytics and opens the order-placed screen, and a 126 result from that screen
 * is passed back to this screen's caller.
 */
package in.ralnolin.lovecyclesfree.activity.shop;

import app.callbacks.ResumePauseListener;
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
import app.ui.base.BaseActivity;
import in.ralnolin.lovecyclesfree.adapter.shop.ShopCartAdapter;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;
import in.ralnolin.lovecyclesfree.enums.ShopOrderEnum;
import calendar.dialogs.ActiveDialogFragment;
import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.interfaces.shop.CartCallback;
import in.ralnolin.lovecyclesfree.interfaces.shop.ProgressListener;
import in.ralnolin.lovecyclesfree.task.shop.CartUpdateTask;
import in.ralnolin.lovecyclesfree.task.shop.ShopInCartRequestTask;
import in.ralnolin.lovecyclesfree.model.ActiveDialogParams;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopInCartOrder;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrder;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrderList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;
import prefs.PreferenceUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopPaymentActivity extends BaseActivity implements View.OnClickListener, ProgressListener, CartCallback, ResumePauseListener {

    private LinearLayout parentLayout;
    private ErrorView errorView;
    private Dialog progressDialog;
    private RecyclerView orderRecyclerView;
    private TextView finalPriceText,descText;
    private CommonPassiveDialogView passiveDialogView;
    /**
     * Set only by onOrdersLoaded and read by confirmOrder, so confirming before a load cannot
     * build a request.
     */
    private ShopOrder shopOrder;
    /**
     * Stays empty if the loaded order has no child orders, so the prompt ends with the confirm
     * text, a space and "?".
     */
    private String firstItemName="";

    /**
     * Logs a "Shop Add Order" event with the status and, when the saved InCartOrder preference
     * holds JSON, the cart's item ids. Each id is put in front of the string built so far, so ids
     * 1, 2, 3 give "3, 2, 1, " with a trailing separator. With an empty preference the Item Ids
     * key is left out.
     */
    private void sendOrderAnalytics( String status)
    {
        HashMap<String,Object> map = new HashMap<>();
        map.put("Status",status);
        String IdsString = "";
        String plckIds = PreferenceUtils.getString(this,"InCartOrder","");
        if(!plckIds.isEmpty())
        {
            ShopInCartOrder order = new Gson().fromJson(plckIds,ShopInCartOrder.class);
            Integer[] asd =order.getItemsList();
            for (Integer ids:asd) {
                IdsString = String.format("%s, %s",ids,IdsString);
            }
            map.put("Item Ids",IdsString);
        }

        AnalyticsEvents.sendEventWithParams(this,"Shop Add Order",map);
    }


    private void showErrorMessage(String msg)
    {
        passiveDialogView.showMessage(msg);
    }

    /**
     * Does the same as hideProgress and closes only the dialog most recently made by showProgress.
     */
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
    public void onLoadError(MayaStatus mayaStatus) {
        // Only NETWORK_ERROR gets the network message; every other status type gets the generic
        // header text. Both use the shop error image.
        if (mayaStatus.getStatusType() == ErrorStatusType.NETWORK_ERROR)
            errorView.showErrorMessage(getString(R.string.NetworkErrorMessage),R.drawable.img_shop_error);
        else
            errorView.showErrorMessage( getString(R.string.ErrorViewHeaderDesc),R.drawable.img_shop_error);
        finishLoading();
    }

    @Override
    public void onCartError(MayaStatus mayaStatus) {
        // A null status or an empty message falls back to the generic order-failure text.
        if (mayaStatus!=null && !TextUtils.isEmpty(mayaStatus.getMessage())){
            showErrorMessage(mayaStatus.getMessage());
        }
        else {
            showErrorMessage(getResources().getString(R.string.ShopOrderPlaceErrorMessage));
        }
    }

    @Override
    public void onOrdersLoaded(ShopOrderList orderList) {
        // Only the first order in the list is shown; a null or empty list shows the empty-state
        // error instead.
        if(orderList!=null && orderList.getShopOrders()!=null && orderList.getShopOrders().size()>0)
        {
            shopOrder=orderList.getShopOrders().get(0);
            if(shopOrder!=null)
            {
                finalPriceText.setText(String.valueOf(shopOrder.getTotalPrice()));
                errorView.hide();
                ShopCartAdapter adapter = new ShopCartAdapter(this,shopOrder,"CallFromPaymentPage");
                orderRecyclerView.setAdapter(adapter);
                // The content stays hidden from onCreate until an order arrives here.
                parentLayout.setVisibility(View.VISIBLE);
                descText.setText(CycleAppUtils.fromHtml(orderList.getShopOrders().get(0).getPaymentInstructions()));
                // The name is taken from the first child order when there is one. It is used by the
                // confirm prompt in onClick.
                if(shopOrder.getChildOrdersList()!=null && shopOrder.getChildOrdersList().size()>0)
                    firstItemName= orderList.getShopOrders().get(0).getChildOrdersList().get(0).getName();
            }
        }
        else
        {
            errorView.showErrorMessage(getString(R.string.ErrorEmptyViewHeader),R.drawable.img_shop_error);
        }
        // Runs on both branches so the progress dialog is closed either way.
        finishLoading();
    }

    @Override
    public void onCartLoaded(ShopOrderList orderList) {
        if(orderList!=null && orderList.getShopOrders().size()>0){
            // Status 4 and status 5 each send a labelled event; any other status sends none but
            // still goes on to the placed screen.
            if (orderList.getShopOrders().get(0).getStatus() == 4)
                sendOrderAnalytics("Success");
            else if(orderList.getShopOrders().get(0).getStatus()==5) {
                sendOrderAnalytics(" Partial Success");
            }
            Intent i = new Intent(this, ShopOrderPlacedActivity.class);
            i.putExtra("ShopOrderPlaced",(Serializable) orderList.getShopOrders().get(0));
            // Request code 125 is the one matched in onActivityResult.
            NavigationIntents.startIntentForResult(this, 125, i, true);
        }
        else
        {
            // Reached when the reply is null or holds no orders.
            showErrorMessage(getResources().getString(R.string.ShopOrderPlaceErrorMessage));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result 126 from the placed screen is forwarded to this screen's caller before it
        // closes; any other result leaves this screen open.
        if(requestCode==125 && resultCode==126){
            setResult(126);
            closeActivity();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.forum_title_left_button:closeActivity();
                break;
            case R.id.shop_payment_add_more_test_text: Intent i = new Intent(ShopPaymentActivity.this,ShopItemListActivity.class);
                NavigationIntents.startIntentWithAppLock(this, i, true);
                break;
            case R.id.shop_payment_confirm_button:ActiveDialogFragment fragment = new ActiveDialogFragment();
                Bundle bundle = new Bundle();
                // The prompt joins the confirm text, a space, the first item's name and "?". For a
                // first item named "Kit", that gives the confirm text followed by " Kit?".
                bundle.putSerializable("ActiveDialogParamKey", new ActiveDialogParams(true, false, false, false, "", getString(R.string.ConfirmOrderText)+" "+firstItemName+"?", ""));
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), "dialog");
                // The activity is set as the dialog's listener; its onApply is the path to
                // confirmOrder and its onClose goes to dismissDialog.
                fragment.setListener(this);
                break;
        }
    }

    public void confirmOrder()
    {
        // If shopOrder is still null because no order has loaded, or building the array fails, no
        // task runs and the order-failure message is shown.
        try {
            JSONArray jsonArray = null;
            // JSONArray(Object) needs API 19; older versions parse the array's text instead
            if (Build.VERSION.SDK_INT >= 19)
                jsonArray = new JSONArray(shopOrder.getItemIds());
            else
                jsonArray = new JSONObject("{\"data\":" + Arrays.toString(shopOrder.getItemIds()) + "}").getJSONArray("data");
            // Sends the order id, the confirmed order type and the item ids. The activity is
            // passed as the callback, so the reply is handled by onCartLoaded or onCartError.
            CartUpdateTask task = new CartUpdateTask(this, shopOrder.getId(), ShopOrderEnum.ORDER_CONFIRMED.getOrderTypeIndex(), jsonArray, this);
            task.sendRequest();
        }
        catch (Exception e){
            e.printStackTrace();
            showErrorMessage(getResources().getString(R.string.ShopOrderPlaceErrorMessage));
        }
    }

    /**
     * Does nothing, so closing the prompt leaves the screen as it was.
     */
    public void dismissDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_payment);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        ImageView backImageView = (ImageView) findViewById(R.id.shop_payment_page_image_view);
        themeManager.applyBackground(backImageView);

        RelativeLayout layout = (RelativeLayout)findViewById(R.id.forum_title_layout);
        layout.setBackgroundColor(ContextCompat.getColor(this, R.color.shop_tab_color));
        TextView headerText= (TextView) findViewById(R.id.forum_title_header_text);
        headerText.setText(getResources().getString(R.string.PaymentText));

        TextView rightButton = (TextView)findViewById(R.id.forum_title_right_button);
        CycleAppUtils.setTintedBackground(this, rightButton, R.drawable.but_date_picker_yes_selector, -1);

        descText=(TextView)findViewById(R.id.shop_payment_desc_text);

        TextView leftButton = (TextView)findViewById(R.id.forum_title_left_button);
        leftButton.setVisibility(View.VISIBLE);
        CycleAppUtils.setTintedBackground(this, leftButton, R.drawable.but_prev_selector, -1);
        leftButton.setOnClickListener(this);

        parentLayout = (LinearLayout)findViewById(R.id.parent_Layout);
        // Hidden until onOrdersLoaded has an order to show; errorView likewise stays hidden until
        // a load result arrives.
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

        // Sent last because its callbacks use the views found above; the in-cart type index
        // selects the current cart order.
        ShopInCartRequestTask orderRequestTask = new ShopInCartRequestTask(this, ShopOrderEnum.ORDER_INCART.getOrderTypeIndex(), false,this);
        orderRequestTask.sendRequest();
    }

    @Override
    public void showProgress() {
        // A new dialog is made on each call and replaces the field, so hideProgress and
        // finishLoading dismiss only the latest one.
        progressDialog=CycleAppUtils.createProgressDialog(this);
        progressDialog.show();
    }

    @Override
    public void onApply() {
        // Assumes onOrdersLoaded has already set shopOrder; otherwise confirmOrder shows the
        // failure message.
        confirmOrder();
    }

    @Override
    public void onClose() {
        dismissDialog();
    }
}
