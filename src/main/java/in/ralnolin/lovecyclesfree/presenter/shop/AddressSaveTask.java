/*
 * POSTs the given JSON to the same URL that AddressListTask reads and parses the reply into a
 * ShopUserDetailList. Offline, it shows the error view without showing the loader. A server error
 * dismisses the loader before showing the error view.
 */
package in.ralnolin.lovecyclesfree.presenter.shop;

import android.content.Context;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.callback.ResponseCallback;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.listener.shop.ShopProgressListener;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopUserDetailList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

/**
 * Saves a shop address ({"user_details": {...}}); the server answers with the saved addresses, the
 * new one first. The progress stays up on success: the screen goes on from there.
 */
public class AddressSaveTask extends ResponseCallback {

    private static final String URL = "https://api.service.example/v1/shop/user_details";

    private final Context context;
    /**
     * This string is sent unchanged as the request body, so the caller must supply complete JSON.
     */
    private final String userDetailsJson;
    private final ShopProgressListener listener;

    public AddressSaveTask(Context context, String userDetailsJson, ShopProgressListener listener) {
        this.context = context;
        this.userDetailsJson = userDetailsJson;
        this.listener = listener;
    }

    public void sendRequest() {
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            listener.showErrorView(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }
        listener.showLoader();
        send(context, URL, new ShopUserDetailList(), userDetailsJson, Request.Method.POST);
    }

    @Override
    public void onResponse(Object response) {
        // The loader is not dismissed here, so an onAddressSaved implementation has to call
        // dismissDialog itself when it leaves this state.
        listener.onAddressSaved((ShopUserDetailList) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.dismissDialog();
        listener.showErrorView(parseError(error));
    }
}
