/*
 * Displays one shop item as a list row (image, name, partner, prices, short description) with a
 * button that adds the item to the in-cart order or removes it. setShopItem fills the row and sets
 * the button from the cart stored through CartStorage. A button tap rebuilds the full list of item
 * ids in the cart with this item toggled, then sends it with CartUpdateTask, passing this view as
 * the CartCallback. onCartLoaded then updates the button and the host activity's cart count and
 * total. The fields removedFromCart, inCartCount and inCartTotal carry state from the tap to that
 * callback and into the detail screen intent. bindViews runs in onFinishInflate, so setShopItem
 * must come after inflation.
 */
package in.ralnolin.lovecyclesfree.commonviews.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.shop.ShopItemDetailActivity;
import in.ralnolin.lovecyclesfree.activity.shop.ShopItemListActivity;
import in.ralnolin.lovecyclesfree.activity.shop.ShopLocationActivity;
import in.ralnolin.lovecyclesfree.enums.ShopOrderEnum;
import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.interfaces.shop.CartCallback;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopInCartOrder;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopItem;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrderList;
import in.ralnolin.lovecyclesfree.util.shop.CartStorage;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import app.image.MayaImageLoader;
import prefs.PreferenceUtils;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.task.shop.CartUpdateTask;

import java.util.ArrayList;

import org.json.JSONArray;

public class ShopItemListCommonView extends RelativeLayout implements View.OnClickListener, CartCallback {

    private View rootView;
    private TextView infoText, priceText;
    private ImageView itemImage;
    private ShopItem shopItem;
    private TextView originalPriceText;
    private TextView discountText;
    private TextView addDescText;
    private TextView addButton;
    private TextView partnerText;
    /**
     * When true, tapping the row does not open the item detail screen; the cart button still
     * works.
     */
    private boolean readOnly;
    /**
     * Set by the last button tap: true if it removed this item, false if it added it. onCartLoaded
     * uses it to pick the button label.
     */
    private boolean removedFromCart = false;
    private Dialog progressDialog;
    /**
     * Number of item ids in the cart and the cart total. Refreshed from storage or from the server
     * response, and passed to the detail screen.
     */
    private int inCartCount = 0;
    private int inCartTotal = 0;


    public ShopItemListCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    /**
     * Initialize the UI layout
     */
    private void inflateLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(R.layout.shop_item_list_common_view, this, true);
    }

    /**
     * Bind the layout elements
     */
    private void bindViews() {
        LinearLayout shopItemListCommonViewLayout = (LinearLayout) rootView.findViewById(R.id.shop_item_list_common_view_layout);
        shopItemListCommonViewLayout.setOnClickListener(this);
        itemImage = (ImageView) rootView.findViewById(R.id.shop_item_list_common_view_image);
        infoText = (TextView) rootView.findViewById(R.id.shop_item_list_common_view_info_text);
        priceText = (TextView) rootView.findViewById(R.id.shop_item_list_common_view_price);
        originalPriceText = (TextView) rootView.findViewById(R.id.shop_item_list_common_view_original_price);
        discountText = (TextView) rootView.findViewById(R.id.shop_item_list_common_view_discount);
        addDescText = (TextView) rootView.findViewById(R.id.shop_item_list_common_view_add_desc);
        addButton = (TextView) rootView.findViewById(R.id.shop_item_list_common_view_add_button);
        addButton.setOnClickListener(this);
        partnerText = (TextView) rootView.findViewById(R.id.partner_text);
    }

    /**
     * Wraps CartStorage so that any exception while reading the stored cart becomes null, which
     * callers treat as no cart.
     */
    private ShopInCartOrder getInCartOrderFromSharedPreference() {
        try {
            return new CartStorage().getInCartOrder(getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void showLoading() {
        // Casts the context to Activity, so this view must sit directly in an Activity for loading
        // to work.
        progressDialog = CycleAppUtils.createProgressDialog((Activity) getContext());
        progressDialog.show();
    }

    @Override
    public void hideLoading( ) {
        // progressDialog stays null until showLoading has run at least once.
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCartError(MayaStatus status) {

    }

    /**
     * The label gets two leading spaces: the image span covers the first and the second separates
     * the icon from the text. For "Add" the text becomes "  Add" with the icon at index 0.
     * isAddButton true gives the outlined style with the page text color; false gives the filled
     * style with white text.
     */
    public void setAddButtonState(String string, int resId, boolean isAddButton) {
        ImageSpan imageSpan = new ImageSpan(getContext(), resId, DynamicDrawableSpan.ALIGN_BOTTOM);
        Spannable spannable = new SpannableString("  " +string);
        spannable.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        addButton.setText(spannable);
        if (isAddButton) {
            addButton.setBackgroundResource(R.drawable.blue_oval_drawable);
            addButton.setTextColor(ContextCompat.getColor(getContext(), R.color.page_text_color));
        } else {
            addButton.setBackgroundResource(R.drawable.blue_oval_fill_drawable);
            addButton.setTextColor(Color.WHITE);
        }
    }

    public void setShopItem(ShopItem shopItem, boolean readOnly) {
        this.shopItem = shopItem;
        this.readOnly = readOnly;

        if (shopItem != null) {
            MayaImageLoader.loadCircularImage(shopItem.getImageKey(), itemImage, 0, CycleTracker.getInstance(getContext()).getAuthToken(getContext()));
            infoText.setText(shopItem.getName());
            // The partner text is set only when a partner name exists; otherwise it keeps whatever
            // it showed before.
            if (shopItem.getShopItemPartnerDetail() != null && shopItem.getShopItemPartnerDetail().getName() != null) {
                partnerText.setText(shopItem.getShopItemPartnerDetail().getName());
            }

            originalPriceText.setText(String.valueOf(shopItem.getOriginalPrice()));
            // The strike-through flag is ORed into the existing paint flags, so the view's other
            // flags are kept.
            originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // A zero discount hides both the struck-out original price and the discount label,
            // using INVISIBLE so the row keeps its layout space, and shows the original price as
            // the price.
            if (shopItem.getDiscount() != 0.0) {
                originalPriceText.setVisibility(VISIBLE);
                discountText.setVisibility(VISIBLE);
                // %s prints the discount value and %% adds a literal percent sign after it.
                discountText.setText(String.format("%s%%", shopItem.getDiscount()));
                priceText.setText(String.valueOf(shopItem.getDiscountPrice()));
            } else {
                discountText.setVisibility(INVISIBLE);
                originalPriceText.setVisibility(INVISIBLE);
                priceText.setText(String.valueOf(shopItem.getOriginalPrice()));
            }

            addDescText.setText(shopItem.getBriefDescription());
            ArrayList<Integer> inCartOrderItems = null;
            ShopInCartOrder shopInCartOrder = getInCartOrderFromSharedPreference();
            // The counts are refreshed only when a stored cart with an item list exists; otherwise
            // they keep their earlier values.
            if (shopInCartOrder != null && shopInCartOrder.getItemList() != null) {
                inCartOrderItems = shopInCartOrder.getItemList();
                inCartCount = inCartOrderItems.size();
                inCartTotal = shopInCartOrder.getOrderTotal();
            }

            // The button shows Remove if this item's id is in the stored cart, and Add otherwise,
            // including when no cart is stored.
            if (inCartOrderItems != null && inCartOrderItems.contains(shopItem.getId())) {
                setAddButtonState(getContext().getString(R.string.ShopRemove), R.drawable.icn_cart_white, false);
            } else {
                setAddButtonState(getContext().getString(R.string.ShopAddText), R.drawable.icn_cart_blue, true);
            }
        }
    }

    @Override
    public void onCartLoaded(ShopOrderList shopOrderList) {
        // Nothing changes when the response has no orders. The button is first set to Remove, then
        // switched back to Add if the last tap removed the item.
        if (shopOrderList != null && shopOrderList.getShopOrders() != null && shopOrderList.getShopOrders().size() > 0) {
            setAddButtonState(getContext().getString(R.string.ShopRemove), R.drawable.icn_cart_white, false);
            if (removedFromCart) {
                setAddButtonState(getContext().getString(R.string.ShopAddText), R.drawable.icn_cart_blue, true);
            }

            // Count and total come from the first order only: the length of its item id array and
            // its final price, or zero for both when it has no ids.
            if (shopOrderList != null && shopOrderList.getShopOrders() != null && shopOrderList.getShopOrders().get(0).getItemIds() != null && shopOrderList.getShopOrders().get(0).getItemIds().length > 0) {
                inCartCount = shopOrderList.getShopOrders().get(0).getItemIds().length;
                inCartTotal = shopOrderList.getShopOrders().get(0).getFinalPrice();
            } else {
                inCartCount = 0;
                inCartTotal = 0;
            }

            // List and detail activities each get the new count and total; with a zero count the
            // list activity hides its checkout bar. Any other host only gets result code 120.
            if (getContext() instanceof ShopItemListActivity) {
                ((ShopItemListActivity) getContext()).updateCartCount(inCartCount);
                if (inCartCount > 0) {
                    ((ShopItemListActivity) getContext()).showCartCheckoutLayout(inCartTotal);
                } else {
                    ((ShopItemListActivity) getContext()).hideCartCheckoutLayout();
                }
            } else if (getContext() instanceof ShopItemDetailActivity) {
                ((ShopItemDetailActivity) getContext()).showCartCount(inCartCount, inCartTotal);
            }
            ((Activity) getContext()).setResult(120);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_item_list_common_view_add_button:
                DatabaseHelper databaseHelper = new DatabaseHelper();
                // The shop location is looked up for the active account id stored in preferences,
                // with "" when none is stored.
                String activeAccountId = PreferenceUtils.getString(getContext(), "ActiveAccount", "");
                String shopCardDetails = databaseHelper.getShopLocation(getContext(), activeAccountId);
                // Without a saved shop location the cart is not touched; instead the location
                // picker opens for result with request code 117.
                if (TextUtils.isEmpty(shopCardDetails)) {
                    Intent shopLocationSelectionIntent = new Intent(getContext(), ShopLocationActivity.class);
                    NavigationIntents.startIntentForResult(getContext(), 117, shopLocationSelectionIntent, true);
                } else {
                    int ShopItemId;

                    //Check if Item is Added :
                    ArrayList<Integer> childOrdersInCart = null;
                    ShopInCartOrder shopInCartOrder = getInCartOrderFromSharedPreference();
                    if (shopInCartOrder != null && shopInCartOrder.getItemList() != null) {
                        childOrdersInCart = shopInCartOrder.getItemList();
                        inCartCount = childOrdersInCart.size();
                        inCartTotal = shopInCartOrder.getOrderTotal();
                    }
                    if (childOrdersInCart == null) {
                        childOrdersInCart = new ArrayList<>();
                    }
                    // Toggles this item. If it is present, the loop removes only the first
                    // matching id, unboxing each Integer for the comparison, and marks a removal.
                    // If it is absent, the id is appended and the flag is cleared.
                    if (childOrdersInCart.contains(shopItem.getId())) {
                        for (int i = 0; i < childOrdersInCart.size(); i++) {
                            if (shopItem.getId() == childOrdersInCart.get(i)) {
                                removedFromCart = true;
                                childOrdersInCart.remove(i);
                                break;
                            }
                        }
                    } else {
                        removedFromCart = false;
                        ShopItemId = shopItem.getId();
                        childOrdersInCart.add(ShopItemId);
                    }
                    try {
                        // With no stored cart the order id stays -1, and the request carries the
                        // whole new id list with the in-cart order type.
                        int cartOrderId = -1;
                        int query = ShopOrderEnum.ORDER_INCART.getOrderTypeIndex();
                        ShopInCartOrder inCartOrder = getInCartOrderFromSharedPreference();
                        if (inCartOrder != null) {
                            cartOrderId = inCartOrder.getOrderId();
                        }
                        CartUpdateTask cartItemTask = new CartUpdateTask(getContext(), cartOrderId, query, new JSONArray(childOrdersInCart), this);
                        cartItemTask.sendRequest();
                    } catch (Exception exp) {
                        // A failure while building or sending the request is printed and otherwise
                        // ignored, and the button is not updated.
                        exp.printStackTrace();
                    }
                }
                break;
            case R.id.shop_item_list_common_view_layout:
                // In read-only mode a row tap does nothing. Otherwise the detail screen opens for
                // result with request code 119, carrying the item and the current cart count and
                // total.
                if(!readOnly){
                    Intent shopItemDetailIntent = new Intent(getContext(), ShopItemDetailActivity.class);
                    shopItemDetailIntent.putExtra("ShopItem", shopItem);
                    shopItemDetailIntent.putExtra("ShopInCartItemCount", inCartCount);
                    shopItemDetailIntent.putExtra("ShopInCartOrderTotal", inCartTotal);
                    NavigationIntents.startIntentForResult(getContext(), 119, shopItemDetailIntent, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }
}
