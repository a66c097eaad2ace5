package in.ralnolin.lovecyclesfree.tasks.shop;

import android.content.Context;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.callback.ResponseCallback;
import app.network.ModelJsonRequest;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.general.RequestQueueManager;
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
        String url = URL;
        Request<?> request = new ModelJsonRequest(context, url, this, this, new ShopCountryResponse(), null, null, Request.Method.GET);
        request.setShouldCache(false);
        RequestQueueManager.getInstance(context).addToRequestQueue(request, url);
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
