package in.ralnolin.lovecyclesfree.network.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;

import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.listener.ResponseCallback;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.UserActionData;
import in.ralnolin.lovecyclesfree.network.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user's answer to a server action (the NPS score) with PUT v1/user/nps, as the current
 * API takes it: {"action_id": ..., "action": {"value": ...}}. The answer is the "response" object
 * of the given body. A failure is only logged under the request's name.
 */
public class ActionDataRequest implements ResponseCallback {
    private final Context context;
    private final UserActionData action;
    private final JSONObject body;
    private final String requestName;

    public ActionDataRequest(Context context, UserActionData action, JSONObject body, String requestName) {
        this.context = context;
        this.action = action;
        this.body = body;
        this.requestName = requestName;
    }

    public void sendRequest() {
        try {
            JSONObject answer = new JSONObject();
            answer.put("action_id", action.getActionId());
            answer.put("action", body.getJSONObject("response"));
            new ApiRequest(this, CycleTracker.getInstance(context).getAuthToken(context), answer, Request.Method.PUT,
                    "https://api.service.example/v1/user/nps").execute();
        } catch (JSONException e) {
            Log.e(requestName, "No answer to send", e);
        }
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd() {
    }

    @Override
    public void onSuccess(String response) {
    }

    @Override
    public void onError(MayaStatus status) {
        Log.e(requestName, "The answer was not sent: " + status.getStatusType());
    }

    @Override
    public Context getContext() {
        return context.getApplicationContext();
    }
}
