/*
 * Shows a shop catalogue in a pull-to-refresh list for the shopper's delivery location, and keeps
 * a cart badge and a checkout bar in step with the in-cart order. onCreate reads the stored
 * location, starts a silent location lookup if fine-location permission is already granted, and
 * sends the first item request. onShopItemsLoaded installs a fresh adapter and, when a location is
 * known, chains an in-cart order request whose reply arrives in onOrdersLoaded. selectedLocation
 * is passed to every item request, and isReloading stops the blocking progress dialog from
 * appearing during swipe refreshes. Child screens report back through onActivityResult, which can
 * reload the list.
 */
package in.ralnolin.lovecyclesfree.activity.shop;

import in.ralnolin.lovecyclesfree.general.CycleTracker;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.ralnolin.lovecyclesfree.R;
import app.ui.base.BaseActivity;
import in.ralnolin.lovecyclesfree.adapter.shop.ShopItemAdapter;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;
import app.popup.ForumPopupWindow;
import in.ralnolin.lovecyclesfree.enums.ShopOrderEnum;
import in.ralnolin.lovecyclesfree.fragment.ShopHelpDialogFragment;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import app.forum.draft.DraftActionListener;
import in.ralnolin.lovecyclesfree.interfaces.shop.ProgressListener;
import in.ralnolin.lovecyclesfree.interfaces.shop.ShopItemListListener;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import app.forum.menu.DraftMenuItem;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopInCartOrder;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopItem;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopItemList;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrderList;
import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.task.shop.ShopInCartRequestTask;
import in.ralnolin.lovecyclesfree.requests.shop.ShopItemRequestTask;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.util.CartCheckoutBar;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import location.LocationHelper;
import in.ralnolin.lovecyclesfree.util.LocationUtils;
import in.ralnolin.lovecyclesfree.util.Logger;
import prefs.PreferenceUtils;
import in.ralnolin.lovecyclesfree.util.shop.CartStorage;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopItemListActivity extends BaseActivity implements View.OnClickListener, LocationHelper.LocationResultListener, SwipeRefreshLayout.OnRefreshListener, ShopItemListListener, DraftActionListener, ProgressListener {
    private CoordinatorLayout coordinatorLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ErrorView errorView;
    private LinearLayout chooseLocationLayout;
    private RecyclerView recyclerView;
    private LocationHelper locationDialog;
    private TextView locationText;
    /**
     * Location string sent with each item request. When it is null or empty, the cart button and
     * the in-cart order fetch are held back.
     */
    private String selectedLocation;
    /**
     * Holds the last item request so a swipe refresh can resend it instead of building a new one.
     */
    private ShopItemRequestTask shopItemRequest;
    private Dialog progressDialog;
    /**
     * Created on the first showCartCheckoutLayout call. onResume re-shows the bar only once it
     * exists.
     */
    private CartCheckoutBar cartCheckoutLayout;
    private TextView cartCountText;
    private ImageView moreButton;
    /**
     * True only while a swipe refresh is in flight. It is cleared again on load, on error and
     * whenever a new location triggers a fetch.
     */
    private boolean isReloading = false;
    /**
     * Replaced with a new instance on every successful load.
     */
    private ShopItemAdapter shopItemAdapter;

    /**
     * Any exception thrown while dismissing is printed and swallowed, so a late progress callback
     * cannot crash the screen.
     */
    private void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no location set, this opens ShopLocationActivity with request code 117 and returns
     * false so the caller skips its action. That same code is handled in onActivityResult.
     */
    private boolean isLocationAvailable(){
        if(TextUtils.isEmpty(selectedLocation)){
            Intent locationIntent = new Intent(ShopItemListActivity.this, ShopLocationActivity.class);
            NavigationIntents.startIntentForResult(ShopItemListActivity.this, 117, locationIntent, true);
            return false;
        }
        return true;
    }

    /**
     * The Type property is left out when type is empty, so the event is still sent with no
     * properties.
     */
    private void trackHelpCardClick(String type){
        HashMap<String, Object> properties = new HashMap<>();
        if (!TextUtils.isEmpty(type)) {
            properties.put("Type", type);
        }
        AnalyticsEvents.sendEventWithParams(ShopItemListActivity.this, "Shop Help Card Clicked", properties);
    }

    /**
     * Blanks the stored "InCartOrder" preference. It runs on every onCreate and when a child
     * screen returns result 126.
     */
    private void resetInCartOrder() {
        Logger.log("ShopItemListActivity", "resetShopOrderSharedPreferenceValue to empty");
        PreferenceUtils.putString(this, "InCartOrder", "");
    }

    /**
     * Null-guarded because the swipe layout may not be bound yet.
     */
    private void setRefreshing(boolean isRefreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(isRefreshing);
        }
    }

    /**
     * Asks for orders of the in-cart type with this activity as listener, so the reply lands in
     * onOrdersLoaded.
     */
    private void fetchInCartOrders() {
        new ShopInCartRequestTask(this, ShopOrderEnum.ORDER_INCART.getOrderTypeIndex(), false, this).sendRequest();
    }

    /**
     * Builds a new request on each call and keeps it for onRefresh. The address may be null or
     * empty when no location has been chosen.
     */
    private void fetchShopItems(String address) {
        shopItemRequest = new ShopItemRequestTask(this, address, this);
        shopItemRequest.sendRequest();
    }

    /**
     * Waits 1000 ms, then shows the spinner and resends the last request. isReloading is set first
     * so that showProgress, if called for this request, skips the dialog. Before any request
     * exists, the spinner is turned on but nothing is sent.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
                if (shopItemRequest != null) {
                    isReloading = true;
                    shopItemRequest.sendRequest();
                }
            }
        }, 1000);
    }

    /**
     * During a swipe refresh the pull spinner is the only indicator, so no dialog is created.
     */
    @Override
    public void showProgress() {
        if (!isReloading) {
            progressDialog = CycleAppUtils.createProgressDialog(this);
            progressDialog.show();
        }
    }

    @Override
    public void onBookmarkClicked() {

    }

    /**
     * CartStorage extracts the in-cart order from the order list. For example, three items
     * totalling 450 show "3" on the badge and a bar with 450. A null order or a null item list
     * hides the badge and dismisses the bar. The adapter is then told its data changed so every
     * row rebinds; this relies on onShopItemsLoaded having set shopItemAdapter first.
     */
    @Override
    public void onOrdersLoaded(ShopOrderList shopOrderList){
        ShopInCartOrder shopInCartOrder = new CartStorage().extractInCartOrder(ShopItemListActivity.this, shopOrderList);
        if (shopInCartOrder != null && shopInCartOrder.getItemsList() != null) {
            updateCartCount(shopInCartOrder.getItemsList().length);
            showCartCheckoutLayout(shopInCartOrder.getOrderTotal());
        } else {
            updateCartCount(0);
            hideCartCheckoutLayout();
        }
        shopItemAdapter.notifyDataSetChanged();
    }

    /**
     * At the task root, finishing would leave the app, so the home screen is started instead.
     */
    public void navigateBack(){
        if (isTaskRoot()) {
            NavigationIntents.startHome(this);
        } else {
            finish();
        }
    }

    @Override
    public void onReportAbuse() {
        dismissDialog();
    }

    @Override
    public void hideProgress() {
        dismissDialog();
    }

    /**
     * Hides the choose-location prompt and converts the raw address through LocationUtils. The
     * text view is updated only for a non-empty result, yet the fetch always goes out with that
     * result. isReloading is cleared so the new load shows the dialog.
     */
    public void onLocationResolved(String address, Location location){
        chooseLocationLayout.setVisibility(View.GONE);
        selectedLocation = LocationUtils.resolveLocation(ShopItemListActivity.this, address);
        if (!TextUtils.isEmpty(selectedLocation)) {
            locationText.setText(selectedLocation);
        }
        isReloading = false;
        fetchShopItems(selectedLocation);
    }

    @Override
    public void onDeleteRequested() {

    }

    @Override
    public void assignExpert(boolean isGPSSelection){

    }

    public void hideCartCheckoutLayout() {
        Logger.log("SHOP", "CART in hideCartCheckoutLayout");
        if (cartCheckoutLayout != null) {
            cartCheckoutLayout.dismiss();
        }
    }

    @Override
    public void onDraftSaved() {
    }

    /**
     * A non-empty list gets a new adapter. When a location is known, the progress stays up while
     * the in-cart order loads; otherwise it is hidden here. A null or empty list shows the
     * empty-state error instead.
     */
    @Override
    public void onShopItemsLoaded(ShopItemList shopItemList){
        isReloading = false;
        swipeRefreshLayout.setRefreshing(false);
        if(shopItemList != null && shopItemList.getShopItemList() != null && shopItemList.getShopItemList().size() > 0){
            errorView.hide();
            ArrayList<ShopItem> shopItems = shopItemList.getShopItemList();
            shopItemAdapter = new ShopItemAdapter(this, shopItems);
            recyclerView.setAdapter(shopItemAdapter);
            if(!TextUtils.isEmpty(selectedLocation)) {
                fetchInCartOrders();
            } else{
                hideProgress();
            }
        } else {
            hideProgress();
            errorView.showErrorMessage(getString(R.string.ErrorEmptyViewHeader), R.drawable.img_shop_error);
        }
        // The help dialog appears once, whatever the load outcome. The flag is stored true right
        // after showing it, so later loads skip it.
        boolean isShowedShopHelp = PreferenceUtils.getBoolean(this, "ShowShowHelp", false);
        if (!isShowedShopHelp) {
            ShopHelpDialogFragment shopHelpDialogFragment = new ShopHelpDialogFragment();
            shopHelpDialogFragment.show(getSupportFragmentManager(), "dialog");
            PreferenceUtils.putBoolean(this, "ShowShowHelp", true);
        }
    }

    /**
     * Zero or negative counts hide the badge. A count of 2 shows the text "2".
     */
    public void updateCartCount(int cartCount) {
        if (cartCount > 0) {
            cartCountText.setVisibility(View.VISIBLE);
            cartCountText.setText(String.format("%s", cartCount));
        } else {
            cartCountText.setVisibility(View.GONE);
        }
    }

    /**
     * The bar instance is reused, so repeated calls update one bar rather than stacking new ones.
     */
    public void showCartCheckoutLayout(int orderTotal) {
        Logger.log("SHOP", "CART in showCartCheckoutLayout");
        if (cartCheckoutLayout == null) {
            cartCheckoutLayout = new CartCheckoutBar();
        }
        cartCheckoutLayout.show(this, coordinatorLayout, orderTotal, -2);
    }

    /**
     * A network failure gets its own message; every other status type shares the generic header.
     * mayaStatus must not be null.
     */
    @Override
    public void onShopItemsError(MayaStatus mayaStatus){
        isReloading = false;
        swipeRefreshLayout.setRefreshing(false);
        if (mayaStatus.getStatusType() == ErrorStatusType.NETWORK_ERROR) {
            errorView.showErrorMessage(getString(R.string.NetworkErrorMessage), R.drawable.img_shop_error);
        } else {
            errorView.showErrorMessage(getString(R.string.ErrorViewHeaderDesc), R.drawable.img_shop_error);
        }
    }

    public void onShopItemsRetryError(MayaStatus mayaStatus){
    }

    /**
     * Request 129 slides the returning screen out downward, and every other code slides it out to
     * the right.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 129) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
        } else {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        }
        // Reload the items when a child screen reports a location, cart or order change
        if ((requestCode == 117 && resultCode == 118) ||
                requestCode == 119 &&
                        (resultCode == 120 ||
                                resultCode == 122 ||
                                resultCode == 127) ||
                requestCode == 121 &&
                        (resultCode == 122 ||
                                resultCode == 126 ||
                                resultCode == 127) ||
                requestCode == 123 &&
                        (resultCode == 126) ||
                requestCode == 119 &&
                        (resultCode == 126)) {
            // Result 118 passes the check above only together with request 117. The location is
            // then re-read from the database for the active account and the prompt is hidden.
            if (resultCode == 118) {
                DatabaseHelper databaseHelper = new DatabaseHelper();
                selectedLocation = databaseHelper.getShopLocation(this, PreferenceUtils.getString(this, "ActiveAccount", ""));
                chooseLocationLayout.setVisibility(View.GONE);
                locationText.setText(selectedLocation);
                isReloading = false;
            }
            // Result 126 can arrive from requests 119, 121 or 123. The stored in-cart order is
            // cleared before the reload.
            if (resultCode == 126) {
                resetInCartOrder();
            }
            fetchShopItems(selectedLocation);
        }
        // On RESULT_OK for request 145, items are fetched at once through onLocationResolved with
        // an empty address. A fresh lookup without prompting follows, and its answer returns
        // through onLocation.
        if (requestCode == 145 && resultCode == RESULT_OK) {
            onLocationResolved("", null);
            if (locationDialog != null) {
                locationDialog.requestLocation(false);
            }
        }
    }

    /**
     * navigateBack runs first, so at the task root the home screen is started before the default
     * back handling finishes this activity.
     */
    @Override
    public void onBackPressed() {
        navigateBack();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The cart button opens ShopCartActivity only when a location is set; otherwise the
        // location screen opens. The more button shows a popup with a single "my order" item, with
        // this activity as its listener.
        switch (view.getId()) {
            case R.id.shop_item_list_back_button:
                navigateBack();
                break;
            case R.id.shop_item_list_cart_button:
                if(isLocationAvailable()) {
                    Intent cartIntent = new Intent(ShopItemListActivity.this, ShopCartActivity.class);
                    NavigationIntents.startIntentForResult(this, 121, cartIntent, true);
                }
                break;
            case R.id.shop_item_list_more_button: {
                ArrayList<DraftMenuItem> menuList = new ArrayList<>();
                DraftMenuItem myOrderMenuItem = new DraftMenuItem(getString(R.string.MyOrderText), -1, 3);
                menuList.add(myOrderMenuItem);
                ForumPopupWindow menu = new ForumPopupWindow(this);
                // getLocationOnScreen fills both slots, x then y, so the popup is placed from the
                // button's full screen position and then offset 80 down.
                int xCoordinateArray[] = new int[2];
                moreButton.getLocationOnScreen(xCoordinateArray);
                menu.setItems(menuList, xCoordinateArray, this);
                menu.showAtOffset(0, 80);
                break;
            }
            case R.id.shop_item_list_choose_location_button: {
                // A new LocationHelper is made on each tap, with prompting allowed, and replaces
                // any earlier one held for onStop.
                locationDialog = new LocationHelper(this, true, this);
                locationDialog.requestLocation(true);
                break;
            }
            case R.id.shop_item_list_location_text: {
                Intent locationIntent = new Intent(ShopItemListActivity.this, ShopLocationActivity.class);
                NavigationIntents.startIntentForResult(ShopItemListActivity.this, 117, locationIntent, true);
                break;
            }
            case R.id.doctor_consultation_layout: {
                trackHelpCardClick("Ask Doctor");
                // Uri.encode escapes characters such as "@" and "+" in the account email so the
                // query string stays valid.
                String emailParam = "email=" + Uri.encode(PreferenceUtils.getString(this, "ActiveAccount", ""));
                String mayaderma = "https://shop-app.example/en/ask-expert/doctor?" + emailParam;
                // The birth-year parameter is appended only when a positive year is recorded. The
                // page is opened with ACTION_VIEW.
                if (CycleTracker.getInstance(this).getBirthYear() > 0) {
                    String birthYearParam = "&yob=" + Uri.encode(CycleTracker.getInstance(this).getBirthYear() + "");
                    mayaderma = "https://shop-app.example/en/ask-expert/doctor?" + emailParam + birthYearParam;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mayaderma)));
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_item_list);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.shop_item_list_coordinator_layout);
        ImageView backgroundImage = (ImageView) findViewById(R.id.shop_item_list_page_image_view);
        ThemeManager.getInstance().applyBackground(backgroundImage);
        ImageView backButton = (ImageView) findViewById(R.id.shop_item_list_back_button);
        backButton.setOnClickListener(this);
        ImageView cartButton = (ImageView) findViewById(R.id.shop_item_list_cart_button);
        cartButton.setOnClickListener(this);
        cartCountText = (TextView) findViewById(R.id.shop_item_list_cart_count_text);
        cartCountText.setVisibility(View.GONE);
        moreButton = (ImageView) findViewById(R.id.shop_item_list_more_button);
        moreButton.setOnClickListener(this);
        locationText = (TextView) findViewById(R.id.shop_item_list_location_text);
        locationText.setOnClickListener(this);
        RelativeLayout searchLayout = (RelativeLayout) findViewById(R.id.shop_item_list_search_edit_text_layout);
        searchLayout.setOnClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        errorView = (ErrorView) findViewById(R.id.ErrorView);
        errorView.setVisibility(View.GONE);
        chooseLocationLayout = (LinearLayout) findViewById(R.id.shop_item_list_choose_location_layout);
        chooseLocationLayout.setVisibility(View.VISIBLE);
        RelativeLayout doctorConsultationLayout = (RelativeLayout) findViewById(R.id.doctor_consultation_layout);
        doctorConsultationLayout.setOnClickListener(this);
        TextView consultationText = (TextView) findViewById(R.id.doctor_consultation_text3);
        String labelText = getString(R.string.DoctorConsultationText3);
        consultationText.setText(CycleAppUtils.fromHtml(labelText));
        // Clears any in-cart order left by an earlier visit before the first load.
        resetInCartOrder();
        DatabaseHelper databaseHelper = new DatabaseHelper();
        // The shop location is stored per account, keyed by the active account preference.
        selectedLocation = databaseHelper.getShopLocation(this, PreferenceUtils.getString(this, "ActiveAccount", ""));
        if (!TextUtils.isEmpty(selectedLocation)) {
            locationText.setText(selectedLocation);
            chooseLocationLayout.setVisibility(View.GONE);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            chooseLocationLayout.setVisibility(View.GONE);
            locationDialog = new LocationHelper(this, true, this);
            locationDialog.requestLocation(false);
        }
        // Items are always requested here, even with no location; a location found later triggers
        // a second fetch through onLocationResolved.
        fetchShopItems(selectedLocation);
        TextView chooseButton = (TextView) findViewById(R.id.shop_item_list_choose_location_button);
        chooseButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.shop_item_list_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * On a grant for request 100, the lookup is retried with prompting, which relies on
     * locationDialog having been created. On a denial, a toast is shown only when the system would
     * no longer show a rationale for the permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationDialog.requestLocation(true);
            } else if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(ShopItemListActivity.this, permissions[0])) {
                Toast.makeText(ShopItemListActivity.this, getResources().getString(R.string.location_grant_message),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onLocationPermissionDenied() {

    }

    /**
     * Runs only once the checkout bar has been created. It re-reads the stored in-cart order and
     * re-shows the bar with that total.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.log("HOME SHOP", "Check SnackBar status ");
        if (cartCheckoutLayout != null) {
            CartStorage cartStorage = new CartStorage();
            ShopInCartOrder shopInCartOrder = cartStorage.getInCartOrder(this);
            if (shopInCartOrder != null) {
                Logger.log("HOME SHOP", "Check inCartOrder value = " + shopInCartOrder.getOrderTotal());
                showCartCheckoutLayout(shopInCartOrder.getOrderTotal());
            }
        }
    }

    /**
     * Stops location updates whenever the screen is no longer visible, so a lookup does not keep
     * running in the background.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (locationDialog != null) {
            locationDialog.stopLocationUpdates();
        }
    }

    /**
     * Opens the user detail screen with request code 0. onActivityResult gives that code only the
     * slide-right transition and never reloads for it.
     */
    @Override
    public void onCopyLinkRequested(){
        Intent userdetailIntent = new Intent(ShopItemListActivity.this, ShopUserDetailActivity.class);
        userdetailIntent.putExtra("PageNavigate", "ShopUserDetailNavigateFromPopup");
        NavigationIntents.startIntentForResult(ShopItemListActivity.this, 0, userdetailIntent, true);
    }

    /**
     * Opens the order history screen with the same extra and request code 0, so returning from it
     * causes no reload.
     */
    @Override
    public void onEditRequested(){
        Intent myOrderIntent = new Intent(ShopItemListActivity.this, ShopMyOrderActivity.class);
        myOrderIntent.putExtra("PageNavigate", "ShopUserDetailNavigateFromPopup");
        NavigationIntents.startIntentForResult(ShopItemListActivity.this, 0, myOrderIntent, true);
    }

    /**
     * The coordinates string is passed on as the address for onLocationResolved to convert.
     */
    @Override
    public void onLocation(String coordinates, Location location) {
        onLocationResolved(coordinates, location);
    }
}
