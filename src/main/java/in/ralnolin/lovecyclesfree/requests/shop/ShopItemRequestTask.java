/*
 * Fetches the shop's item list for a city with a GET and reports to a ShopItemListListener.
 * sendRequest checks connectivity, shows progress and calls the inherited send with an empty
 * ShopItemList as the reply model. Both callbacks hide the progress before passing on the items or
 * the parsed error.
 */
package in.ralnolin.lovecyclesfree.requests.shop;

import android.content.Context;
import android.net.Uri;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.callback.ResponseCallback;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.interfaces.shop.ShopItemListListener;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopItemList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

/**
 * Loads the shop's items for a city (all items when no city is chosen yet).
 */
public class ShopItemRequestTask extends ResponseCallback {

    private static final String URL = "https://api.service.example/v1/shop/items?city=%s";

    private final Context context;
    private final String city;
    private final ShopItemListListener listener;

    public ShopItemRequestTask(Context context, String city, ShopItemListListener listener) {
        this.context = context;
        this.city = city;
        this.listener = listener;
    }

    public void sendRequest() {
        // When offline the error is reported before any progress is shown, so nothing has to be
        // hidden.
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            listener.onShopItemsError(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }
        listener.showProgress();
        // A null city becomes an empty parameter (city=), and Uri.encode escapes spaces and
        // reserved characters, e.g. "New Delhi" gives city=New%20Delhi.
        String url = String.format(URL, Uri.encode(city == null ? "" : city));
        send(context, url, new ShopItemList(), null, Request.Method.GET);
    }

    @Override
    public void onResponse(Object response) {
        listener.hideProgress();
        // The cast throws ClassCastException if the delivered object is not a ShopItemList.
        listener.onShopItemsLoaded((ShopItemList) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.hideProgress();
        listener.onShopItemsError(parseError(error));
    }
}
