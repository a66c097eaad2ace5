/*
 * Volley request that sends an optional UTF-8 JSON body with headers from CycleTracker and parses
 * the reply text into the runtime class of a given IDataModel using Gson. The constructor logs the
 * URL and fixes the Gson instance. Volley then calls getHeaders, getBody and parseNetworkResponse,
 * and the parse result reaches deliverResponse, which hands it to the listener. Any exception
 * while parsing becomes a VolleyError with the text "Parse Error".
 */
package app.network;

import app.util.AppLogger;


import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelJsonRequest extends Request {
    private static final String JSON_CONTENT_TYPE = String.format("application/json; charset=%s", "UTF-8");
    private final String logTag = ModelJsonRequest.class.getName();
    private final Response.Listener listener;
    /**
     * Serves only as a type token: parseNetworkResponse reads model.getClass() and never the
     * instance's own fields.
     */
    private final IDataModel model;
    private final Gson gson;
    private final Map params;
    private final String requestBody;
    private final CycleTracker session;
    private final Context context;
    private final String url;

    public ModelJsonRequest(Context context, String url, Response.Listener listener,
                            Response.ErrorListener errorListener, IDataModel model,
                            Map params, String requestBody, int requestType) {
        super(requestType, url, errorListener);
        this.context = context;
        this.listener = listener;
        this.model = model;
        // Configured to keep nulls and leave HTML characters unescaped, though in this class it is
        // only used to read replies.
        gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
        this.params = params;
        this.requestBody = requestBody;
        this.url = url;
        session = CycleTracker.getInstance(context);
        AppLogger.logInfo(logTag, "Request started---");
        AppLogger.logInfo(logTag, "mUrl :" + url);
    }

    @Override
    protected void deliverResponse(Object response) {
        // Volley passes the parsed value through, and a null value from the success-message branch
        // reaches the listener as null.
        deliverSuccess((IDataModel) response);
    }

    protected void deliverSuccess(IDataModel iDataModel) {
        if (listener != null) {
            listener.onResponse(iDataModel);
        }
    }

    @Override
    public byte[] getBody() {
        // A null requestBody yields a null body. The catch path is only formal, since every Java
        // platform supports UTF-8.
        byte[] bytes = null;
        try {
            if (requestBody != null) {
                bytes = requestBody.getBytes("UTF-8");
            }
            return bytes;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return JSON_CONTENT_TYPE;
    }

    @Override
    public Map getHeaders() {
        // Headers come entirely from the CycleTracker session, with the selected language read
        // again on each call.
        return session.getRequestHeaders(true,
                HelpManager.getInstance(context).getSelectedLanguage(context));
    }

    @Override
    protected Map getParams() throws AuthFailureError {
        // A null params map falls back to Volley's own default.
        return params == null ? super.getParams() : params;
    }

    @Override
    protected String getParamsEncoding() {
        return "UTF-8";
    }

    // An empty body or a "success" message counts as success; a missing or other message does not.
    private boolean isSuccessResponse(String json) {
        boolean success = true;
        if (json != null) {
            try {
                // Examples: "{}" gives true, {"message":"Success"} gives true (case is ignored),
                // {"message":"error"} gives false, {"data":1} gives false (no message key), and
                // null or non-object text gives false.
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.length() == 0 || TextUtils.isEmpty(json)) {
                    return true;
                }
                if (jsonObject.has("message")) {
                    if (!jsonObject.getString("message").equalsIgnoreCase("success")) {
                        success = false;
                    }
                    return success;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    // The given policy is always replaced by a fixed one.
    @Override
    public Request setRetryPolicy(RetryPolicy retryPolicy) {
        // DefaultRetryPolicy's arguments are the initial timeout in milliseconds, the maximum
        // retries and the backoff multiplier, here 0, 1 and 1.0.
        return super.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            AppLogger.logInfo(logTag, "Got the Response ");
            AppLogger.logInfo(logTag, "mUrl :" + url);
            AppLogger.logInfo(logTag, "RequestBody: " + requestBody + "\n" + "Params:" + params);
            AppLogger.logInfo(logTag, "json Response String: " + jsonString + "\n" + "statusCode: " +
                    response.statusCode);
            // A 200 with {"message":"success"} returns success with a null result and no cache
            // entry. A 200 with {"message":"fail"}, or a 404 with a JSON body, is parsed into the
            // model class with cache headers. A non-200/304 reply with empty text throws and ends
            // as the parse-error VolleyError.
            boolean isOk = response.statusCode == 200 || response.statusCode == 304;
            if (!isOk && TextUtils.isEmpty(jsonString)) {
                throw new IllegalStateException();
            } else if (!isOk || !isSuccessResponse(jsonString)) {
                return Response.success(gson.fromJson(
                        jsonString, model.getClass()),
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.success(null, null);
            }

        } catch (Exception e) {
            // Covers the IllegalStateException above, Gson syntax errors and a null model alike;
            // only a non-null message is logged.
            if (e.getMessage() != null) {
                AppLogger.logInfo(logTag, e.getMessage());
            }
            return Response.error(new VolleyError("Parse Error"));
        }
    }
}
