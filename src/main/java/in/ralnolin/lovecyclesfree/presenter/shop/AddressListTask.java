/*
 * sendRequest GETs the saved addresses through the base class's send and parses them into a
 * ShopUserDetailList. Offline, it shows the error view straight away. Either server reply first
 * dismisses the loader, then hands the list or the parsed error to the listener.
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
 * Loads the user's saved shop addresses.
 */
public class AddressListTask extends ResponseCallback {

    private static final String URL = "https://api.service.example/v1/shop/user_details";

    private final Context context;
    private final ShopProgressListener listener;

    public AddressListTask(Context context, ShopProgressListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void sendRequest() {
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            // No loader has been shown at this point, so none is dismissed.
            listener.showErrorView(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }
        listener.showLoader();
        // This is the same URL that AddressSaveTask posts to; a GET with no body reads the list.
        send(context, URL, new ShopUserDetailList(), null, Request.Method.GET);
    }

    @Override
    public void onResponse(Object response) {
        listener.dismissDialog();
        listener.onAddressListLoaded((ShopUserDetailList) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.dismissDialog();
        listener.showErrorView(parseError(error));
    }
}
