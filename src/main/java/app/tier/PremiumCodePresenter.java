/*
 * Posts a premium code and hands the outcome to a PremiumCodeView. submitCode only stores the
 * context, code and view, and startRequest must come after it, since it reads all three and shows
 * the progress dialog before queueing the POST. Each callback hides that dialog before giving the
 * result or the parsed error to the view.
 */
package app.tier;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;

import app.callback.ResponseCallback;
import app.network.ModelJsonRequest;
import in.ralnolin.lovecyclesfree.general.RequestQueueManager;
import in.ralnolin.lovecyclesfree.model.PremiumShareCode;

/**
 * Sends a premium code to the server. A code the server knows comes back as a PremiumShareCode, a
 * plain success finishes the screen, and an error body becomes the MayaStatus the view shows.
 */
public class PremiumCodePresenter extends ResponseCallback {
    private static final String URL = "https://api.service.example/v1/user/premium-code";
    private Context context;
    private String code;
    private PremiumCodeView view;

    @Inject
    public PremiumCodePresenter() {
    }

    /**
     * Nothing is sent here: the stored values wait for startRequest.
     */
    public void submitCode(Context context, String code, PremiumCodeView view) {
        this.context = context;
        this.code = code;
        this.view = view;
    }

    public void startRequest() {
        JSONObject body = new JSONObject();
        try {
            // If code is null, org.json's put removes the key instead of throwing, so the body
            // sent is {}.
            body.put("share_code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        view.showProgressDialog();
        Request<?> request = new ModelJsonRequest(context, URL, this, this, new PremiumShareCode(), null,
                body.toString(), Request.Method.POST);
        // Turns off Volley's response cache for this request, so a stored answer is never reused
        // for a later code.
        request.setShouldCache(false);
        RequestQueueManager.getInstance(context).addToRequestQueue(request, URL);
    }

    @Override
    public void onResponse(Object response) {
        view.hideProgressDialog();
        // Any other response, including null, counts as a plain success.
        if (response instanceof PremiumShareCode) {
            view.onPremiumShareCodeReceived((PremiumShareCode) response);
        } else {
            view.finishWithSuccess();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        view.hideProgressDialog();
        view.showCodeError(parseError(error));
    }
}
