package in.ralnolin.lovecyclesfree.util.shop;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import in.ralnolin.lovecyclesfree.model.shopmodel.ShopInCartOrder;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrder;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrderList;
import prefs.PreferenceUtils;

/**
 * The shop cart as the device keeps it between screens: the server's in-cart order (its id, final
 * price and item ids) as JSON under the "InCartOrder" preference, which the screens also clear.
 */
public class CartStorage {

    private static final String IN_CART_ORDER_KEY = "InCartOrder";

    /**
     * Stores the first order of the list as the cart and returns it; with no order the stored cart
     * is cleared and null is returned.
     */
    public ShopInCartOrder extractInCartOrder(Context context, ShopOrderList orderList) {
        ShopInCartOrder inCartOrder = null;
        if (orderList != null && orderList.getShopOrders() != null && !orderList.getShopOrders().isEmpty()
                && orderList.getShopOrders().get(0) != null) {
            ShopOrder order = orderList.getShopOrders().get(0);
            inCartOrder = new ShopInCartOrder();
            inCartOrder.setOrderId(order.getId());
            inCartOrder.setOrderTotal(order.getFinalPrice());
            inCartOrder.setItemsList(order.getItemIds());
        }
        PreferenceUtils.putString(context, IN_CART_ORDER_KEY, inCartOrder == null ? "" : new Gson().toJson(inCartOrder));
        return inCartOrder;
    }

    /** The stored cart, or null when none is stored. */
    public ShopInCartOrder getInCartOrder(Context context) {
        String json = PreferenceUtils.getString(context, IN_CART_ORDER_KEY, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, ShopInCartOrder.class);
    }

    /** True when the stored cart holds at least one item. */
    public boolean isCartAvailable(Context context) {
        ShopInCartOrder order = getInCartOrder(context);
        return order != null && order.getItemsList() != null && order.getItemsList().length > 0;
    }
}
