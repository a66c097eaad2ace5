/*
 * resend decides how results surface. A first request shows the code dialog on success and reports
 * failures through onOtpFailed. A resend just dismisses the wait dialog on success and reports
 * failures through showOtpError, so the open dialog stays. The POST body is phoneJson, and the
 * reply is parsed as a ShopUserDetailList and handed on as an IDataModel.
 */
package in.ralnolin.lovecyclesfree.presenter.shop;

import android.content.Context;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.callback.ResponseCallback;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.listener.shop.PhoneVerifyListener;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;
import in.ralnolin.lovecyclesfree.model.shopmodel.ShopUserDetailList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

/**
 * Asks the server to send a one-time code to the phone number ({"phone_number"}); resend is true
 * when the code dialog is already open.
 */
public class OtpRequestTask extends ResponseCallback {

    private static final String URL = "https://api.service.example/v1/shop/otp";

    private final Context context;
    private final boolean resend;
    private final String phoneJson;
    private final PhoneVerifyListener listener;

    public OtpRequestTask(Context context, boolean resend, String phoneJson, PhoneVerifyListener listener) {
        this.context = context;
        this.resend = resend;
        this.phoneJson = phoneJson;
        this.listener = listener;
    }

    public void sendRequest() {
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            // Offline, the failure goes through fail without the wait dialog being shown or
            // dismissed.
            fail(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }
        listener.showWaitDialog();
        send(context, URL, new ShopUserDetailList(), phoneJson, Request.Method.POST);
    }

    @Override
    public void onResponse(Object response) {
        listener.dismissDialog();
        // On a resend the open code dialog is left as it is, and the reply is not passed on.
        if (!resend) {
            listener.showOtpDialog((IDataModel) response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.dismissDialog();
        fail(parseError(error));
    }

    /**
     * The offline path and server errors share this method, so both pick their callback by resend.
     */
    private void fail(MayaStatus status) {
        if (resend) {
            listener.showOtpError(status);
        } else {
            listener.onOtpFailed(status);
        }
    }
}
