/*
 * Collects a delivery address and contact details for a shop order, prefilling them from the
 * user's saved addresses and checking the phone number with a one-time code before moving on to
 * payment. At the end of onCreate, fetchAddressList sends an AddressListTask with the activity as
 * listener; onAddressListLoaded stores the result in userDetailList, which later spinner changes
 * reuse to refill the form through fillForm. Save validates the form, then sends an
 * AddressSaveTask; onAddressSaved either opens ShopPaymentActivity directly or requests an OTP,
 * whose dialog drives verifyOtp and onPhoneVerified. The shared progressDialog field holds
 * whichever progress dialog was created last.
 */
package in.ralnolin.lovecyclesfree.activity.shop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import in.ralnolin.lovecyclesfree.R;
import app.ui.base.BaseActivity;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;
import in.ralnolin.lovecyclesfree.enums.ShopAddressEnum;
import in.ralnolin.lovecyclesfree.fragment.OtpDialogFragment;
import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.listener.shop.ShopErrorListener;
import in.ralnolin.lovecyclesfree.listener.shop.ShopProgressListener;
import in.ralnolin.lovecyclesfree.listener.shop.DialogDismissListener;
import in.ralnolin.lovecyclesfree.listener.shop.OtpListener;
import in.ralnolin.lovecyclesfree.listener.shop.PhoneVerifyListener;
import in.ralnolin.lovecyclesfree.presenter.shop.AddressListTask;
import in.ralnolin.lovecyclesfree.presenter.shop.AddressSaveTask;
import in.ralnolin.lovecyclesfree.presenter.shop.OtpRequestTask;
import in.ralnolin.lovecyclesfree.presenter.shop.OtpVerifyTask;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopInCartOrder;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopUserDetail;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopUserDetailList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import in.ralnolin.lovecyclesfree.util.PrefixEditText;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import analytics.AnalyticsEvents;
import in.ralnolin.lovecyclesfree.util.Logger;
import prefs.PreferenceUtils;
import app.util.CycleAppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener for clicks, spinner selection, phone text changes and every task and
 * OTP callback, so all network results come back into the methods below.
 */
public class ShopUserDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, DialogDismissListener, ShopProgressListener, OtpListener, ShopErrorListener, PhoneVerifyListener, TextWatcher {

    private PrefixEditText phoneEditText;
    private EditText nameEditText, emailEditText, streetEditText, localityEditText, pincodeEditText, ageEditText, flatEditText;
    private TextView cityTextView, saveButton;
    private ErrorView errorView;
    private Dialog progressDialog;
    private ShopUserDetailList userDetailList;
    private OtpDialogFragment otpDialog;
    private Spinner addressSpinner;
    private CommonPassiveDialogView passiveDialogView;

    /**
     * Builds the form, prefills the city from the local database for the active account, then
     * starts loading saved addresses; the spinner listener is set before that load, so an early
     * selection event finds userDetailList still null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_user_detail);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        ImageView imageView = findViewById(R.id.shop_add_detail_page_image_view);
        themeManager.applyBackground(imageView);

        RelativeLayout relativeLayout = findViewById(R.id.forum_title_layout);
        relativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.shop_tab_color));

        TextView titleTextView = findViewById(R.id.forum_title_header_text);
        String title = getResources().getString(R.string.AddDetails);
        titleTextView.setText(title);

        TextView rightImageTextView = findViewById(R.id.forum_title_right_button);
        CycleAppUtils.setTintedBackground(this, rightImageTextView, R.drawable.but_date_picker_yes_selector, Color.WHITE);

        TextView leftImageTextView = findViewById(R.id.forum_title_left_button);
        leftImageTextView.setVisibility(android.view.View.VISIBLE);
        CycleAppUtils.setTintedBackground(this, leftImageTextView, R.drawable.but_prev_selector, Color.WHITE);
        leftImageTextView.setOnClickListener(this);

        errorView = findViewById(R.id.ErrorView);
        errorView.setVisibility(android.view.View.GONE);

        nameEditText = findViewById(R.id.shop_add_detail_name_edit_text);
        nameEditText.setOnClickListener(this);

        emailEditText = findViewById(R.id.shop_add_detail_email_edit_text);
        emailEditText.setOnClickListener(this);

        flatEditText = findViewById(R.id.shop_add_detail_flat_edit_text);
        flatEditText.setOnClickListener(this);

        streetEditText = findViewById(R.id.shop_add_detail_street_edit_text);
        streetEditText.setOnClickListener(this);

        localityEditText = findViewById(R.id.shop_add_detail_locality_edit_text);
        localityEditText.setOnClickListener(this);

        pincodeEditText = findViewById(R.id.shop_add_detail_pincode_edit_text);
        pincodeEditText.setOnClickListener(this);

        ageEditText = findViewById(R.id.shop_age_edit_text);
        ageEditText.setOnClickListener(this);

        cityTextView = findViewById(R.id.shop_add_detail_city_edit_text);
        cityTextView.setOnClickListener(this);

        // The "ActiveAccount" preference is the lookup key for the city; if no city is stored, the
        // city view keeps its layout text.
        DatabaseHelper db = new DatabaseHelper();
        String activeAccountPhoneNumber = PreferenceUtils.getString(this, "ActiveAccount", "");
        String city = db.getUserCity(this, activeAccountPhoneNumber);
        if (!TextUtils.isEmpty(city)) {
            cityTextView.setText(city);
        }

        phoneEditText = findViewById(R.id.shop_add_detail_phone_edit_text);
        phoneEditText.setOnClickListener(this);
        phoneEditText.addTextChangedListener(this);

        saveButton = findViewById(R.id.shop_add_detail_save_button);
        saveButton.setOnClickListener(this);

        addressSpinner = findViewById(R.id.address_dropdown);
        // The order Home, Office, Other is what positions 0, 1 and 2 mean in onItemSelected,
        // buildUserDetailsJson and fillForm; reordering this list breaks all three mappings.
        List<String> spinnerArray = new ArrayList<>();
        spinnerArray.add(getString(R.string.HomeText));
        spinnerArray.add(getString(R.string.OffText));
        spinnerArray.add(getString(R.string.OtherText));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addressSpinner.setAdapter(adapter);
        addressSpinner.setOnItemSelectedListener(this);
        fetchAddressList();

        passiveDialogView = findViewById(R.id.common_passive_dialog_view);
    }

    /**
     * Tapping any listed input field clears the error markers on every field, age included; taps
     * on the age field or the city view match no case and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_add_detail_name_edit_text:
            case R.id.shop_add_detail_email_edit_text:
            case R.id.shop_add_detail_flat_edit_text:
            case R.id.shop_add_detail_street_edit_text:
            case R.id.shop_add_detail_locality_edit_text:
            case R.id.shop_add_detail_pincode_edit_text:
            case R.id.shop_add_detail_phone_edit_text:
                nameEditText.setError(null);
                emailEditText.setError(null);
                flatEditText.setError(null);
                streetEditText.setError(null);
                localityEditText.setError(null);
                pincodeEditText.setError(null);
                phoneEditText.setError(null);
                ageEditText.setError(null);
                break;
            case R.id.shop_add_detail_save_button:
                // The event is sent before validation, so it fires for invalid forms too.
                trackAddOrder("Address Entered");
                // validateForm returns true when a field fails, so true means stop here.
                if (validateForm()) {
                    return;
                }
                if (!CycleAppUtils.isNetworkAvailable(this)) {
                    showErrorToast(getResources().getString(R.string.connection_error_message));
                    return;
                }
                // The save request carries the whole form as JSON; its result arrives in
                // onAddressSaved.
                new AddressSaveTask(this, buildUserDetailsJson(), this).sendRequest();
                break;
            case R.id.forum_title_left_button:
                closeActivity();
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Any edit to the phone removes the verified badge, since the badge belongs to the number last
     * loaded or verified.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        clearPhoneIcon();
    }

    /**
     * Leaves the city view untouched and resets the button label to Save; fillForm sets it back to
     * Continue when the screen was opened from the cart.
     */
    private void clearFields() {
        nameEditText.getText().clear();
        emailEditText.getText().clear();
        phoneEditText.getText().clear();
        flatEditText.getText().clear();
        streetEditText.getText().clear();
        localityEditText.getText().clear();
        pincodeEditText.getText().clear();
        ageEditText.getText().clear();
        saveButton.setText(getString(R.string.SaveText));
        clearPhoneIcon();
    }

    /**
     * Nests all form values under "user_details". On a JSONException the partly built object is
     * still returned as a string rather than failing.
     */
    private String buildUserDetailsJson() {
        JSONObject userJsonObject = new JSONObject();
        try {
            JSONObject addressJsonObject = new JSONObject();
            addressJsonObject.put("name", nameEditText.getText().toString().trim());
            addressJsonObject.put("email", emailEditText.getText().toString().trim());
            // Defaults to the Home type; spinner positions 1 and 2 switch it to Office or Others,
            // matching the list built in onCreate.
            int addressType = ShopAddressEnum.ADDRESS_HOME.geAddressTypeIndex();
            if (addressSpinner.getSelectedItemPosition() == 1) {
                addressType = ShopAddressEnum.ADDRESS_OFFICE.geAddressTypeIndex();
            } else if (addressSpinner.getSelectedItemPosition() == 2) {
                addressType = ShopAddressEnum.ADDRESS_OTHERS.geAddressTypeIndex();
            }
            addressJsonObject.put("address_type", addressType);
            addressJsonObject.put("building_details", flatEditText.getText().toString().trim());
            addressJsonObject.put("street", streetEditText.getText().toString().trim());
            addressJsonObject.put("locality", localityEditText.getText().toString().trim());
            addressJsonObject.put("pincode", pincodeEditText.getText().toString().trim());
            addressJsonObject.put("city", cityTextView.getText().toString().trim());
            addressJsonObject.put("phone_number", getFormattedPhone());
            addressJsonObject.put("age", ageEditText.getText().toString().trim());
            // Sex is always sent as "F"; the form has no field for it.
            addressJsonObject.put("sex", "F");
            userJsonObject.put("user_details", addressJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return userJsonObject.toString();
    }

    /**
     * Used for both the first OTP request and resends, so the number sent is whatever the phone
     * field holds at that moment.
     */
    private String buildPhoneJson() {
        JSONObject phoneJsonObject = new JSONObject();
        try {
            phoneJsonObject.put("phone_number", getFormattedPhone());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phoneJsonObject.toString();
    }

    private String buildOtpJson(String otp) {
        JSONObject otpJsonObject = new JSONObject();
        try {
            otpJsonObject.put("otp", otp);
            otpJsonObject.put("phone_number", getFormattedPhone());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return otpJsonObject.toString();
    }

    /**
     * Prepends the country code to the trimmed digits, for example "1234567890" becomes
     * "+911234567890"; fillForm strips the same prefix when loading a saved number.
     */
    private String getFormattedPhone() {
        return "+91" + phoneEditText.getText().toString().trim();
    }

    /**
     * True only when the launching intent has a "PageNavigate" extra equal to the cart marker; a
     * missing extra or a different value gives false.
     */
    private boolean isNavigatedFromCart() {
        return getIntent().getExtras() != null && getIntent().getExtras().getString("PageNavigate") != null && getIntent().getExtras().getString("PageNavigate").equals("ShopUserDetailNavigateFromCart");
    }

    /**
     * Positions map to address types in the same order as the spinner list; each selection clears
     * the form before refilling it.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            fillFromSavedAddress(ShopAddressEnum.ADDRESS_HOME.geAddressTypeIndex());
        } else if (position == 1) {
            fillFromSavedAddress(ShopAddressEnum.ADDRESS_OFFICE.geAddressTypeIndex());
        } else if (position == 2) {
            fillFromSavedAddress(ShopAddressEnum.ADDRESS_OTHERS.geAddressTypeIndex());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Passes true as the OTP task's flag, unlike the false used for the first request in
     * onAddressSaved.
     */
    @Override
    public void resendOtp() {
        new OtpRequestTask(this, true, buildPhoneJson(), this).sendRequest();
    }

    @Override
    public void verifyOtp(String otp) {
        new OtpVerifyTask(this, buildOtpJson(otp), this).sendRequest();
    }

    /**
     * Closes the OTP dialog if one was shown, marks the phone as verified and goes on to payment.
     */
    @Override
    public void onPhoneVerified(IDataModel out) {
        if (otpDialog != null) {
            otpDialog.dismiss();
        }
        showPhoneVerifiedIcon();
        openPaymentActivity();
        trackAddOrder("Phone Verified");
    }

    @Override
    public void onOtpFailed(MayaStatus status) {
        trackAddOrder("OTP Failed");
    }

    public void onVerifyFailed(MayaStatus status) {
    }

    /**
     * Each of these show methods creates a new dialog and overwrites progressDialog, so the
     * dismiss methods reach only the most recently created one.
     */
    public void showProgress() {
        progressDialog = CycleAppUtils.createProgressDialog(this);
        progressDialog.show();
    }

    public void showLoadingDialog() {
        progressDialog = CycleAppUtils.createProgressDialog(this);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showWaitDialog() {
        progressDialog = CycleAppUtils.createProgressDialog(this);
        progressDialog.show();
    }

    @Override
    public void showLoader() {
        progressDialog = CycleAppUtils.createProgressDialog(this);
        progressDialog.show();
    }

    public void dismissLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Network failures get their own message; every other status type shares one generic message.
     */
    @Override
    public void showErrorView(final MayaStatus status) {
        if (status.getStatusType() == ErrorStatusType.NETWORK_ERROR) {
            errorView.showErrorMessage(getString(R.string.NetworkErrorMessage), R.drawable.img_shop_error);
        } else {
            errorView.showErrorMessage(getString(R.string.ErrorViewHeaderDesc), R.drawable.img_shop_error);
        }
    }

    public void hideLoader() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Registers the activity as the dialog's listener after showing it, so the dialog's resend and
     * verify actions land in resendOtp and verifyOtp here.
     */
    @Override
    public void showOtpDialog(final IDataModel out) {
        otpDialog = new OtpDialogFragment();
        otpDialog.show(getSupportFragmentManager(), "dialog");
        otpDialog.setListener(this);
    }

    /**
     * Expects showOtpDialog to have run first, because it writes into otpDialog; an empty or
     * missing server message falls back to a generic text.
     */
    @Override
    public void showOtpError(final MayaStatus status) {
        if (status != null && !TextUtils.isEmpty(status.getMessage())) {
            otpDialog.showErrorMessage(status.getMessage(), ContextCompat.getColor(this, R.color.fab_color));
        } else {
            otpDialog.showErrorMessage(getResources().getString(R.string.ServerDataIssueText1), ContextCompat.getColor(this, R.color.fab_color));
        }
    }

    /**
     * Checks fields top to bottom and stops at the first failure, marking that field and focusing
     * it. The email length limit of 10 to 50 is measured on the untrimmed text, while the pattern
     * check uses the trimmed text. A pincode shorter than six characters gets the empty-field
     * message. The phone must have at least ten characters before the prefix is added.
     */
    private boolean validateForm() {
        String emptyText = getResources().getString(R.string.EmptyFieldErrorMessage);
        if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
            CycleAppUtils.setColoredError(nameEditText, emptyText);
            nameEditText.requestFocus();
            return true;
        }
        if(!isValidName(nameEditText.getText().toString().trim())) {
            CycleAppUtils.setColoredError(nameEditText, getResources().getString(R.string.NameErrorText));
            nameEditText.requestFocus();
            return true;
        }
        if (TextUtils.isEmpty(ageEditText.getText().toString().trim())) {
            CycleAppUtils.setColoredError(ageEditText, emptyText);
            ageEditText.requestFocus();
            return true;
        }
        if (TextUtils.isEmpty(emailEditText.getText().toString().trim())) {
            CycleAppUtils.setColoredError(emailEditText, emptyText);
            emailEditText.requestFocus();
            return true;
        }
        if (emailEditText.getText().length() < 10 || emailEditText.getText().length() > 50 || !android.util.Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText().toString().trim()).matches()) {
            CycleAppUtils.setColoredError(emailEditText, getResources().getString(R.string.InValidEmailErrorMessage));
            emailEditText.requestFocus();
            return true;
        }
        if (TextUtils.isEmpty(flatEditText.getText().toString().trim())) {
            CycleAppUtils.setColoredError(flatEditText, emptyText);
            flatEditText.requestFocus();
            return true;
        }
        if (TextUtils.isEmpty(streetEditText.getText().toString().trim())) {
            CycleAppUtils.setColoredError(streetEditText, emptyText);
            streetEditText.requestFocus();
            return true;
        }
        if (TextUtils.isEmpty(localityEditText.getText().toString().trim())) {
            CycleAppUtils.setColoredError(localityEditText, emptyText);
            localityEditText.requestFocus();
            return true;
        }
        if (TextUtils.isEmpty(pincodeEditText.getText().toString().trim()) || pincodeEditText.getText().toString().trim().length() < 6) {
            CycleAppUtils.setColoredError(pincodeEditText, emptyText);
            pincodeEditText.requestFocus();
            return true;
        }
        if (TextUtils.isEmpty(phoneEditText.getText().toString().trim())) {
            CycleAppUtils.setColoredError(phoneEditText, emptyText);
            phoneEditText.requestFocus();
            return true;
        }
        if (phoneEditText.getText().length() < 10) {
            CycleAppUtils.setColoredError(phoneEditText, getResources().getString(R.string.InValidPhoneErrorMessage));
            phoneEditText.requestFocus();
            return true;
        }
        return false;
    }

    private boolean isValidName(String name) {
        // Needs a letter first, then an optional space, then 2 to 49 letters or spaces, so trimmed
        // names run from 3 to 51 characters; "Abc" passes and "Ab" fails.
        boolean b=Pattern.compile("^[a-zA-Z]([ ]?[a-zA-Z ]{2,49})$").matcher(name.trim()).matches();
        Logger.log("CheckValid", "b - " + b);
        return b;
    }

    /**
     * Sends the status and, when an in-cart order is stored in preferences, its item ids to the
     * analytics event.
     */
    private void trackAddOrder(String status) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("Status", status);

        String itemId = "";
        String orderId = PreferenceUtils.getString(this, "InCartOrder", "");
        if (!orderId.isEmpty()) {
            Integer[] orderList = new Gson().fromJson(orderId, ShopInCartOrder.class).getItemsList();
            for (Integer orderItem : orderList) {
                // Each id is put in front of the text built so far, so items 3 then 7 give "3, "
                // and then "7, 3, ", ending with a trailing separator.
                itemId = String.format("%s, %s", orderItem, itemId);
            }
            map.put("Item Ids", itemId);
        }

        AnalyticsEvents.sendEventWithParams(this, "Shop Add Order", map);
    }

    private void fetchAddressList() {
        new AddressListTask(this, this).sendRequest();
    }

    /**
     * Called when the address list task finishes; a null or empty list leaves the form cleared.
     */
    @Override
    public void onAddressListLoaded(ShopUserDetailList inputList) {
        clearFields();
        errorView.hide();
        userDetailList = inputList;
        if (userDetailList != null && userDetailList.getShopUserDetailsList() != null && userDetailList.getShopUserDetailsList().size() > 0) {
            DatabaseHelper db = new DatabaseHelper();
            String activeAccountPhoneNumber = PreferenceUtils.getString(this, "ActiveAccount", "");
            // This variable now holds the user's city, not a phone number.
            activeAccountPhoneNumber = db.getUserCity(this, activeAccountPhoneNumber);

            if (!TextUtils.isEmpty(activeAccountPhoneNumber)) {
                // Prefer the address in the user's city; otherwise show the last one without its address lines
                boolean userActiveSelected = false;
                int invalidIndex = -1;
                for (int i = 0; i < userDetailList.getShopUserDetailsList().size(); i++) {
                    // Always equals i, so after a full loop with no match it points at the last
                    // address; with three addresses and no city match it ends at 2.
                    invalidIndex = invalidIndex + 1;
                    if (activeAccountPhoneNumber.equals(inputList.getShopUserDetailsList().get(i).getCity())) {
                        fillForm(userDetailList.getShopUserDetailsList().get(i), true);
                        userActiveSelected = true;
                        break;
                    }
                }
                if (!userActiveSelected) {
                    fillForm(userDetailList.getShopUserDetailsList().get(invalidIndex), false);
                }
            } else {
                // Without a stored city the first saved address fills the form in full.
                fillForm(userDetailList.getShopUserDetailsList().get(0), true);
            }
        }
    }

    /**
     * Refills the form from the first saved address of the given type. The form is cleared before
     * the null check, so with no list loaded the fields are simply left empty.
     */
    private void fillFromSavedAddress(int type) {
        clearFields();
        DatabaseHelper db = new DatabaseHelper();
        String activeAccountPhoneNumber = PreferenceUtils.getString(this, "ActiveAccount", "");
        activeAccountPhoneNumber = db.getUserCity(this, activeAccountPhoneNumber);

        if (userDetailList == null || userDetailList.getShopUserDetailsList() == null) {
            return;
        }

        for (int i = 0; i < userDetailList.getShopUserDetailsList().size(); i++) {
            if (type == userDetailList.getShopUserDetailsList().get(i).getAddressType()) {
                // Address lines are copied only when the saved address is in the user's current
                // city.
                if (activeAccountPhoneNumber.equals(userDetailList.getShopUserDetailsList().get(i).getCity())) {
                    fillForm(userDetailList.getShopUserDetailsList().get(i), true);
                } else {
                    fillForm(userDetailList.getShopUserDetailsList().get(i), false);
                }
                break;
            }
        }
    }

    /**
     * activeCity false keeps the flat, street, locality and pincode fields empty and shows the
     * user's own city instead of the saved one. Setting the spinner here can fire onItemSelected,
     * which then refills the form from the first saved address of that type.
     */
    private void fillForm(ShopUserDetail result, boolean activeCity) {
        addressSpinner.setSelection(0);
        if (result.getAddressType() == ShopAddressEnum.ADDRESS_OFFICE.geAddressTypeIndex()) {
            addressSpinner.setSelection(1);
        } else if (result.getAddressType() == ShopAddressEnum.ADDRESS_OTHERS.geAddressTypeIndex()) {
            addressSpinner.setSelection(2);
        }

        if (result.getName() != null) {
            nameEditText.setText(result.getName());
        }

        // An age of 0 is taken to mean no age saved, and the field is left empty.
        if (result.getAge() != 0) {
            ageEditText.setText(String.format("%s", result.getAge()));
        }

        if (result.getEmail() != null) {
            emailEditText.setText(result.getEmail());
        }

        if (result.getBuildingDetails() != null && activeCity) {
            flatEditText.setText(result.getBuildingDetails());
        }

        if (result.getStreet() != null && activeCity) {
            streetEditText.setText(result.getStreet());
        }

        if (result.getLocality() != null && activeCity) {
            localityEditText.setText(result.getLocality());
        }

        if (result.getPincode() != null && activeCity) {
            pincodeEditText.setText(result.getPincode());
        }

        // The city view is changed only when the saved address has a city; otherwise it keeps its
        // previous text.
        if (!TextUtils.isEmpty(result.getCity())) {
            DatabaseHelper db = new DatabaseHelper();
            String activeAccountPhoneNumber = PreferenceUtils.getString(this, "ActiveAccount", "");
            activeAccountPhoneNumber = db.getUserCity(this, activeAccountPhoneNumber);
            if (activeCity) {
                cityTextView.setText(result.getCity());
            } else {
                cityTextView.setText(activeAccountPhoneNumber);
            }
        }

        if (result.getPhoneNumber() != null) {
            // The verified badge follows the saved address's flag, but only when it has a phone
            // number.
            phoneEditText.setText(result.getPhoneNumber().replace("+91", ""));

            if (result.isPhoneVerified()) {
                showPhoneVerifiedIcon();
            } else {
                clearPhoneIcon();
            }
        }

        // The label tells a user who came from the cart that saving also moves on to payment.
        if (isNavigatedFromCart()) {
            saveButton.setText(getString(R.string.ContinueText));
        } else {
            saveButton.setText(getString(R.string.SaveText));
        }
    }

    private void clearPhoneIcon() {
        phoneEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    private void showPhoneVerifiedIcon() {
        Drawable image = ContextCompat.getDrawable(this, R.drawable.img_verified);
        phoneEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
    }

    private void showErrorToast(String message) {
        passiveDialogView.showMessage(message);
    }

    /**
     * Only the first returned address's phone flag is checked. From the cart, a verified phone
     * goes straight to payment and an unverified one triggers an OTP request, keeping the progress
     * dialog up; otherwise the address is simply confirmed with a toast. A null or empty response
     * only closes the progress dialog.
     */
    @Override
    public void onAddressSaved(ShopUserDetailList responseObject) {
        if (responseObject != null && responseObject.getShopUserDetailsList() != null && responseObject.getShopUserDetailsList().size() > 0) {
            userDetailList = responseObject;
            if (isNavigatedFromCart()) {
                if (responseObject.getShopUserDetailsList().get(0).isPhoneVerified()) {
                    dismissDialog();
                    showPhoneVerifiedIcon();
                    openPaymentActivity();
                } else {
                    new OtpRequestTask(this, false, buildPhoneJson(), this).sendRequest();
                }
            } else {
                if (responseObject.getShopUserDetailsList().get(0).isPhoneVerified()) {
                    showPhoneVerifiedIcon();
                }
                dismissDialog();
                Toast.makeText(this, getString(R.string.AddressAddedSuccessfully), Toast.LENGTH_SHORT).show();
            }
        } else {
            dismissDialog();
        }
    }

    @Override
    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Request 124 is the payment screen started in openPaymentActivity; when it returns 126, the
     * same code is passed back to this screen's caller and this screen closes too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        if (requestCode == 124) {
            if (resultCode == 126) {
                setResult(126);
                closeActivity();
            }
        }
    }

    /**
     * Started with request code 124 so that onActivityResult can recognise its result.
     */
    private void openPaymentActivity() {
        Intent intent = new Intent(ShopUserDetailActivity.this, ShopPaymentActivity.class);
        NavigationIntents.startIntentForResult(this, 124, intent, true);
    }
}
