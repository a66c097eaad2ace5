package in.ralnolin.lovecyclesfree.task.shop;

import android.content.Context;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.callback.ResponseCallback;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.interfaces.shop.ProgressListener;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopOrderList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

/**
 * Loads the user's shop orders of one status (ShopOrderEnum), the in-cart order or the placed ones.
 */
public class ShopInCartRequestTask extends ResponseCallback {

    private static final String URL = "https://api.service.example/v1/shop/orders?status=%d";

    private final Context context;
    private final int orderType;
    private final boolean silent;
    private final ProgressListener listener;

    public ShopInCartRequestTask(Context context, int orderType, boolean silent, ProgressListener listener) {
        this.context = context;
        this.orderType = orderType;
        this.silent = silent;
        this.listener = listener;
    }

    public void sendRequest() {
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            listener.onLoadError(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }
        if (!silent) {
            listener.showProgress();
        }
        String url = String.format(URL, orderType);
        send(context, url, new ShopOrderList(), null, Request.Method.GET);
    }

    @Override
    public void onResponse(Object response) {
        listener.hideProgress();
        listener.onOrdersLoaded((ShopOrderList) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.hideProgress();
        listener.onLoadError(parseError(error));
    }
}
