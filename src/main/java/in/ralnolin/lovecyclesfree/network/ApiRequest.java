/*
 * Maps the listener-style callback onto the base class that Volley reports to. execute builds an
 * anonymous StringRequest whose body, content type and headers come from this object's fields,
 * then queues it. The onResponse and onErrorResponse overrides forward the outcome to the listener
 * and close with onRequestEnd.
 */
package in.ralnolin.lovecyclesfree.network;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import app.callback.ResponseCallback;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.RequestQueueManager;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends one request with the given auth token and JSON body (none when null) through the app's
 * Volley queue. method is a Volley Request.Method value (0 GET, 1 POST, 2 PUT). The callback hears
 * onRequestStart, then onSuccess with the answer's body or onError with its status (a 404 reads as
 * FILE_NOT_FOUND_ERROR), then onRequestEnd.
 */
public class ApiRequest extends ResponseCallback {
    /**
     * This is fully qualified because the base class has the same simple name, ResponseCallback.
     */
    private final in.ralnolin.lovecyclesfree.listener.ResponseCallback callback;
    private final String authToken;
    private final JSONObject body;
    private final int method;
    private final String url;

    public ApiRequest(in.ralnolin.lovecyclesfree.listener.ResponseCallback callback, String authToken, JSONObject body, int method, String url) {
        this.callback = callback;
        this.authToken = authToken;
        this.body = body;
        this.method = method;
        this.url = url;
    }

    public void execute() {
        // Held as a final local so the anonymous request can still read it when Volley later asks
        // for headers.
        final Context context = callback.getContext();
        callback.onRequestStart();
        // This object acts as the error listener too, and its onResponse handles success.
        StringRequest request = new StringRequest(method, url, this::onResponse, this) {
            @Override
            public byte[] getBody() {
                // A null body sends no payload; otherwise the JSON text is sent as UTF-8 bytes.
                return body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=UTF-8";
            }

            @Override
            public Map<String, String> getHeaders() {
                // The headers are rebuilt on every call from the tracker's defaults for the
                // selected language. The auth token is then added under X_AUTHENTICATION_TOKEN and
                // replaces any default with that name.
                Map<String, String> headers = CycleTracker.getInstance(context).getRequestHeaders(false,
                        HelpManager.getInstance(context).getSelectedLanguage(context));
                headers.put("X_AUTHENTICATION_TOKEN", authToken);
                return headers;
            }
        };
        // The URL also serves as the request's queue tag.
        RequestQueueManager.getInstance(context).addToRequestQueue(request, url);
    }

    @Override
    public void onResponse(Object response) {
        callback.onSuccess((String) response);
        callback.onRequestEnd();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        MayaStatus status = parseError(error);
        // Volley leaves networkResponse null when no HTTP reply arrived, such as on a timeout, so
        // the status check needs the null guard.
        if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
            status.setStatusType(ErrorStatusType.FILE_NOT_FOUND_ERROR);
        }
        callback.onError(status);
        callback.onRequestEnd();
    }
}
