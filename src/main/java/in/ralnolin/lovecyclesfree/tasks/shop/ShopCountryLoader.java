package in.ralnolin.lovecyclesfree.tasks.shop;

import android.content.Context;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.callback.ResponseCallback;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.interfaces.shop.ShopCountryListener;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopCountryResponse;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

/**
 * Loads the countries, their city groups and cities the shop delivers to.
 */
public class ShopCountryLoader extends ResponseCallback {

    private static final String URL = "https://api.service.example/v1/shop/countries";

    private final Context context;
    private final ShopCountryListener listener;

    public ShopCountryLoader(Context context, ShopCountryListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void sendRequest() {
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            listener.onError(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }
        listener.showLoader();
        send(context, URL, new ShopCountryResponse(), null, Request.Method.GET);
    }

    @Override
    public void onResponse(Object response) {
        listener.hideLoader();
        listener.onCountriesLoaded((ShopCountryResponse) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.hideLoader();
        listener.onError(parseError(error));
    }
}
