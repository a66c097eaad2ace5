package in.ralnolin.lovecyclesfree.task.shop;

import android.content.Context;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.callback.ResponseCallback;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.enums.ShopOrderEnum;
import in.ralnolin.lovecyclesfree.interfaces.shop.CartCallback;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrderList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import in.ralnolin.lovecyclesfree.util.shop.CartStorage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the items (ids) and status of a shop order; order id -1 asks the server for a new cart. The
 * order as the server then holds it is kept as the device's cart while it stays in the cart.
 */
public class CartUpdateTask extends ResponseCallback {

    private static final String URL = "https://api.service.example/v1/shop/orders";

    private final Context context;
    private final int orderId;
    private final int orderType;
    private final JSONArray itemIds;
    private final CartCallback listener;

    public CartUpdateTask(Context context, int orderId, int orderType, JSONArray itemIds, CartCallback listener) {
        this.context = context;
        this.orderId = orderId;
        this.orderType = orderType;
        this.itemIds = itemIds;
        this.listener = listener;
    }

    public void sendRequest() {
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            listener.onCartError(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }
        listener.showLoading();
        send(context, URL, new ShopOrderList(), body(), Request.Method.PUT);
    }

    @Override
    public void onResponse(Object response) {
        listener.hideLoading();
        if (orderType == ShopOrderEnum.ORDER_INCART.getOrderTypeIndex()) {
            new CartStorage().extractInCartOrder(context, (ShopOrderList) response);
        }
        listener.onCartLoaded((ShopOrderList) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.hideLoading();
        listener.onCartError(parseError(error));
    }

    private String body() {
        JSONObject body = new JSONObject();
        try {
            body.put("order_id", orderId);
            body.put("status", orderType);
            body.put("item_ids", itemIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }
}
