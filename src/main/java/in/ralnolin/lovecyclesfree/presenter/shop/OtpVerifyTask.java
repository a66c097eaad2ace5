/*
 * Sends the typed one-time code to the verify endpoint as a POST and reports the outcome to a
 * PhoneVerifyListener. sendRequest checks connectivity first. When offline it reports a
 * NETWORK_ERROR status and sends nothing. Otherwise it shows the wait dialog and hands the JSON
 * body to the inherited send. Each callback then dismisses the dialog and delivers either the
 * reply model or the parsed error.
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
 * Checks the one-time code the user typed for the phone number ({"otp", "phone_number"}).
 */
public class OtpVerifyTask extends ResponseCallback {

    private static final String URL = "https://api.service.example/v1/shop/otp/verify";

    private final Context context;
    private final String otpJson;
    private final PhoneVerifyListener listener;

    public OtpVerifyTask(Context context, String otpJson, PhoneVerifyListener listener) {
        this.context = context;
        this.otpJson = otpJson;
        this.listener = listener;
    }

    public void sendRequest() {
        // When offline the wait dialog is never shown, so no dismiss call is needed on this path.
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            listener.showOtpError(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }
        listener.showWaitDialog();
        // otpJson goes out as the body exactly as given, with an empty ShopUserDetailList passed
        // as the reply model.
        send(context, URL, new ShopUserDetailList(), otpJson, Request.Method.POST);
    }

    @Override
    public void onResponse(Object response) {
        listener.dismissDialog();
        // The cast throws ClassCastException if the delivered object is not an IDataModel.
        listener.onPhoneVerified((IDataModel) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.dismissDialog();
        listener.showOtpError(parseError(error));
    }
}
