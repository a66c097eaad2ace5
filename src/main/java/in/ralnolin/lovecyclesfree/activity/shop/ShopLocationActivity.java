/*
 * Lets the user pick the shop city from a grid loaded by ShopCountryLoader or from the device's
 * current location. Loaded countries fill the grid and reveal the hidden choice views, and search
 * text filters the grid through the adapter. A chosen city is saved with LocationUtils and the
 * screen closes with result 118. If the stored in-cart order has items, a dialog asks first, and
 * the city held in selectedCity is saved only once onApply's CartUpdateTask reports back in
 * onCartLoaded. The LocationHelper lives in a field so permission, activity-result and onStop
 * callbacks reach it.
 */
package in.ralnolin.lovecyclesfree.activity.shop;

import app.callbacks.ResumePauseListener;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import in.ralnolin.lovecyclesfree.R;
import app.ui.base.BaseActivity;
import in.ralnolin.lovecyclesfree.adapter.shop.ShopLocationAdapter;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;
import in.ralnolin.lovecyclesfree.enums.ShopOrderEnum;
import calendar.dialogs.ActiveDialogFragment;
import in.ralnolin.lovecyclesfree.interfaces.shop.CartCallback;
import in.ralnolin.lovecyclesfree.interfaces.shop.ShopCountryListener;
import in.ralnolin.lovecyclesfree.task.shop.CartUpdateTask;
import in.ralnolin.lovecyclesfree.tasks.shop.ShopCountryLoader;
import in.ralnolin.lovecyclesfree.model.ActiveDialogParams;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopCity;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopCountryResponse;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopGroups;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopInCartOrder;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrderList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;
import location.LocationHelper;
import in.ralnolin.lovecyclesfree.util.LocationUtils;
import prefs.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class ShopLocationActivity extends BaseActivity implements View.OnClickListener, TextWatcher, LocationHelper.LocationResultListener, ShopCountryListener, CartCallback, ResumePauseListener
{
    /**
     * Null until countries load; onClick and onTextChanged check it, so search input before then
     * filters nothing.
     */
    private ShopLocationAdapter locationAdapter;
    private TextView currentLocationText;
    private TextView orText;
    private LinearLayout locationListLayout;
    private GridView locationGrid;
    private EditText searchInput;
    /**
     * Holds the most recently created progress dialog; each showLoader or showLoading call
     * replaces it, and the hide methods dismiss only that one.
     */
    private Dialog progressDialog;
    /**
     * Created on each tap of the current-location text and null until then, which is why the
     * result callbacks and onStop check it.
     */
    private LocationHelper locationHelper;
    /**
     * Set by onCitySelected and read in onCartLoaded, carrying the choice across the confirm
     * dialog and the cart update.
     */
    private String selectedCity = "";
    private ErrorView errorView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_location);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        ImageView pageBackgroundImageView = findViewById(R.id.shop_location_page_image_view);
        themeManager.applyBackground(pageBackgroundImageView);
        RelativeLayout titleLayout = findViewById(R.id.forum_title_layout);
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.shop_tab_color));
        TextView titleText = findViewById(R.id.forum_title_header_text);
        titleText.setText(getResources().getString(R.string.SelectLocation));
        TextView rightButton = findViewById(R.id.forum_title_right_button);
        CycleAppUtils.setTintedBackground(this, rightButton, R.drawable.but_date_picker_yes_selector, Color.WHITE);
        TextView leftButton = findViewById(R.id.forum_title_left_button);
        leftButton.setVisibility(View.VISIBLE);
        CycleAppUtils.setTintedBackground(this, leftButton, R.drawable.but_prev_selector, Color.WHITE);
        leftButton.setOnClickListener(this);
        errorView = findViewById(R.id.ErrorView);
        errorView.setVisibility(View.GONE);
        currentLocationText = findViewById(R.id.shop_select_current_location_text);
        // The two leading spaces leave room: the ImageSpan below replaces the first space with the
        // location icon, and the second space separates the icon from the text.
        Spannable headerTextSpannable = new SpannableString("  " + getResources().getString(R.string.SelectCurrentLocation));
        headerTextSpannable.setSpan(new ImageSpan(this, R.drawable.icn_location, DynamicDrawableSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        currentLocationText.setText(headerTextSpannable);
        // These three views stay hidden until onCountriesLoaded gets a non-empty list, so no
        // choices show while loading or after an error.
        currentLocationText.setVisibility(View.GONE);
        currentLocationText.setOnClickListener(this);
        orText = findViewById(R.id.txtOr);
        orText.setVisibility(View.GONE);
        locationListLayout = findViewById(R.id.shop_location_recycler_view_layout);
        locationListLayout.setVisibility(View.GONE);
        locationListLayout.setOnClickListener(this);
        ImageView cancelImageview = findViewById(R.id.shop_locations_close_image);
        cancelImageview.setOnClickListener(this);
        searchInput = findViewById(R.id.shop_locations_search_input);
        searchInput.addTextChangedListener(this);
        locationGrid = findViewById(R.id.shop_location_recycler_view);
        // Results arrive through onCountriesLoaded, onError and the loader callbacks, all
        // implemented by this activity as the listener.
        new ShopCountryLoader(this, this).sendRequest();
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.forum_title_left_button:
                closeActivity();
                break;
            case R.id.shop_select_current_location_text:
                hideKeyboard();
                // A fresh helper per tap; this call and the later requestLocation calls in the
                // permission and activity results all go to this instance.
                locationHelper = new LocationHelper(this, true, this);
                locationHelper.requestLocation(true);
                break;
            case R.id.shop_locations_close_image:
                if(locationAdapter != null)
                {
                    // Clearing the text also fires onTextChanged; the explicit filter call with
                    // the now-empty text follows, and all of it runs only once the adapter exists.
                    searchInput.setText("");
                    locationAdapter.filter(searchInput.getText().toString().toLowerCase(Locale.US));
                    hideKeyboard();
                }
                break;
            case R.id.shop_location_recycler_view_layout:
                hideKeyboard();
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if(locationAdapter != null)
        {
            // Lower-cased with Locale.US so the filter text does not depend on the device locale,
            // where for example a Turkish locale maps "I" differently.
            locationAdapter.filter(s.toString().toLowerCase(Locale.US));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    @Override
    public void onCountriesLoaded(ShopCountryResponse shopCountryResponse)
    {
        // A null response, a null country list or an empty one all end in the empty-state error
        // view.
        if(shopCountryResponse != null && shopCountryResponse.getCountryList() != null && shopCountryResponse.getCountryList().size() > 0)
        {
            errorView.hide();
            // Only the first country's groups are used; any further countries in the response are
            // not shown.
            List<ShopGroups> shopGroupsList = shopCountryResponse.getCountryList().get(0).getGroupsList();
            ArrayList<ShopGroups> showGroupItems = new ArrayList<>();
            ArrayList<ShopCity> showCityItems = new ArrayList<>();
            ArrayList<Integer> cityCounts = new ArrayList<>();
            // Groups with a null or empty city list are dropped, and cities are flattened into one
            // list with a per-group count kept in parallel. Example: groups A (3 cities), B (0)
            // and C (2) give showGroupItems [A, C], five cities in showCityItems and cityCounts
            // [3, 2].
            for(ShopGroups shopGroups : shopGroupsList)
            {
                ArrayList<ShopCity> shopCityList = shopGroups.getCityList();
                if(shopCityList != null && shopCityList.size() > 0)
                {
                    showGroupItems.add(shopGroups);
                    showCityItems.addAll(shopCityList);
                    cityCounts.add(shopCityList.size());
                }
            }
            // The adapter gets this activity as its callback, which is how onCitySelected is
            // reached.
            locationAdapter = new ShopLocationAdapter(this, showGroupItems, showCityItems, cityCounts, this);
            locationGrid.setAdapter(locationAdapter);
            currentLocationText.setVisibility(View.VISIBLE);
            orText.setVisibility(View.VISIBLE);
            locationListLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            errorView.showErrorMessage(getString(R.string.ErrorEmptyViewHeader), R.drawable.img_shop_error);
        }
    }

    @Override
    public void onCitySelected(String selectedCity)
    {
        // Stored before the cart check so the dialog path can still save it later in onCartLoaded.
        this.selectedCity = selectedCity;
        trackLocationEvent("Select_city", selectedCity);
        // With items in the cart the city is not saved yet; the dialog's onApply leads to
        // submitCartOrder, while onClose leaves everything unchanged.
        if(hasInCartOrder())
        {
            showChangeLocationDialog();
        }
        else
        {
            LocationUtils.saveSelectedCity(this, selectedCity);
            // 118 is the same result code used by onCartLoaded and onLocationFound, so the caller
            // sees one code for any saved city.
            setResult(118);
            closeActivity();
        }
    }

    /**
     * Reads the "InCartOrder" preference JSON and parses it with Gson. True only when it parses to
     * an order whose items array is non-null and non-empty; an empty string, a missing items array
     * or any exception gives false.
     */
    private boolean hasInCartOrder()
    {
        try
        {
            String inCartOrderJson = PreferenceUtils.getString(this, "InCartOrder", "");
            if(!inCartOrderJson.isEmpty())
            {
                Gson gson = new Gson();
                ShopInCartOrder shopInCartOrder = gson.fromJson(inCartOrderJson, ShopInCartOrder.class);
                Integer[] itemsList = shopInCartOrder.getItemsList();
                return itemsList != null && itemsList.length > 0;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    private void trackLocationEvent(String type, String cityName)
    {
        System.out.println("value " + type + " city" + cityName);
        HashMap<String, Object> m = new HashMap<>();
        m.put("Type", type);
        m.put("CityName", cityName);
        // Sent under the event name "Shop ChooseLocation"; Type is "Select_city" for grid picks
        // and "Current_Location" for a device location.
        AnalyticsEvents.sendEventWithParams(ShopLocationActivity.this, "Shop ChooseLocation", m);
    }

    private void showChangeLocationDialog()
    {
        ActiveDialogFragment dialogFragment = new ActiveDialogFragment();
        Bundle bundle = new Bundle();
        // The title and message strings ask about changing location; with this activity as
        // listener, the dialog's buttons come back as onApply and onClose.
        ActiveDialogParams dialogParams = new ActiveDialogParams(true, false, false, false, getString(R.string.ChangeLocation), getString(R.string.ChangeLocationErrorText), "");
        bundle.putSerializable("ActiveDialogParamKey", dialogParams);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "dialog");
        dialogFragment.setListener(this);
    }

    /**
     * Re-reads the stored in-cart order and sends CartUpdateTask with its order id, the
     * ORDER_INCART type index and an empty JSON item array; success returns in onCartLoaded. An
     * empty preference sends nothing, and exceptions are only printed, so in both cases the screen
     * stays open with no city saved.
     */
    public void submitCartOrder()
    {
        try
        {
            String inCartOrderJson = PreferenceUtils.getString(this, "InCartOrder", "");
            if(!inCartOrderJson.isEmpty())
            {
                Gson gson = new Gson();
                ShopInCartOrder shopInCartOrder = gson.fromJson(inCartOrderJson, ShopInCartOrder.class);
                JSONArray itemsArray = new JSONArray();
                new CartUpdateTask(this, shopInCartOrder.getOrderId(), ShopOrderEnum.ORDER_INCART.getOrderTypeIndex(), itemsArray, this).sendRequest();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onCartLoaded(ShopOrderList shopOrderList)
    {
        // Saves the city stored by onCitySelected; the shopOrderList argument is not read.
        LocationUtils.saveSelectedCity(this, selectedCity);
        setResult(118);
        closeActivity();
    }

    /**
     * Drops focus from the search field and hides the soft keyboard using the field's window
     * token; the null check covers a missing input service.
     */
    public void hideKeyboard()
    {
        searchInput.clearFocus();
        InputMethodManager friend = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(friend != null)
            friend.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * Reached through onLocation, whose coordinates string arrives here as provider; LocationUtils
     * derives the city name from that string, and the Location object is not used. A null or empty
     * name shows a toast and keeps the screen open; a found name is tracked, shown, saved and
     * closes with result 118.
     */
    public void onLocationFound(String provider, Location location)
    {
        String city = LocationUtils.getCityName(this, provider);
        if(!TextUtils.isEmpty(city))
        {
            trackLocationEvent("Current_Location", city);
            currentLocationText.setText(city);
            LocationUtils.saveSelectedCity(this, city);
            setResult(118);
            closeActivity();
        }
        else
        {
            Toast.makeText(this, getString(R.string.LocationErrorText), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Nothing happens when no location is available; the screen stays as it is.
     */
    public void onLocationUnavailable()
    {

    }

    @Override
    public void showLoader()
    {
        progressDialog = CycleAppUtils.createProgressDialog(this);
        progressDialog.show();
    }

    @Override
    public void hideLoader()
    {
        if(progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showLoading()
    {
        progressDialog = CycleAppUtils.createProgressDialog(this);
        progressDialog.show();
    }

    @Override
    public void hideLoading()
    {
        if(progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(MayaStatus mayaStatus)
    {
        // Network errors get their own message; every other status type shares a generic one, and
        // the choice views stay hidden since only onCountriesLoaded shows them.
        if(mayaStatus.getStatusType() == ErrorStatusType.NETWORK_ERROR)
        {
            errorView.showErrorMessage(getString(R.string.NetworkErrorMessage), R.drawable.img_shop_error);
        }
        else
        {
            errorView.showErrorMessage(getString(R.string.ErrorViewHeaderDesc), R.drawable.img_shop_error);
        }
    }

    /**
     * A failed cart update leaves the city unsaved and the screen open.
     */
    @Override
    public void onCartError(MayaStatus mayaStatus)
    {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 145 with RESULT_OK asks the existing helper for a location again, passing
        // false, unlike the true used after a permission grant.
        if(requestCode == 145 && resultCode == Activity.RESULT_OK)
        {
            if(locationHelper != null)
                locationHelper.requestLocation(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 100, a granted first result repeats the location request; a denial shows a
        // toast only when shouldShowRequestPermissionRationale is false, which includes the case
        // where the user chose not to be asked again.
        if(requestCode == 100)
        {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                if(locationHelper != null)
                    locationHelper.requestLocation(true);
            }
            else
            {
                if(permissions.length > 0)
                {
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]))
                    {
                        Toast.makeText(this, getResources().getString(R.string.location_grant_message), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Stops any running location updates when the screen is no longer visible.
        if(locationHelper != null)
        {
            locationHelper.stopLocationUpdates();
        }
    }

    @Override
    public void onLocation(String coordinates, Location location) {
        // The coordinates string is passed on as the provider argument.
        onLocationFound(coordinates, location);
    }

    @Override
    public void onApply() {
        // Confirming the change-location dialog starts the cart update; the city is saved only
        // after it succeeds.
        submitCartOrder();
    }

    @Override
    public void onClose() {
    }
}
