package app.callback;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import app.network.ModelJsonRequest;
import app.network.api.ErrorMapper;
import in.ralnolin.lovecyclesfree.general.RequestQueueManager;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * Base of the Volley requests' callbacks: it answers both for the parsed result and for the
 * error, which {@link #parseError} turns into a MayaStatus the way {@link ErrorMapper} reads the
 * server's error bodies.
 */
public abstract class ResponseCallback implements Response.Listener<Object>, Response.ErrorListener {

    protected MayaStatus parseError(VolleyError error) {
        if (error instanceof NoConnectionError || error instanceof TimeoutError || error instanceof NetworkError) {
            return new MayaStatus(ErrorStatusType.NETWORK_ERROR);
        }
        if (error.networkResponse == null || error.networkResponse.data == null) {
            return new MayaStatus(error instanceof ParseError || "Parse Error".equals(error.getMessage())
                    ? ErrorStatusType.PARSE_ERROR : ErrorStatusType.SERVER_ERROR);
        }
        return new ErrorMapper().fromErrorBody(ResponseBody.create(error.networkResponse.data, MediaType.get("application/json")));
    }

    /**
     * Sends a JSON request to the app's queue, uncached and tagged with its url; the reply, parsed
     * into the model's class, or the error comes back to this callback.
     */
    public void send(Context context, String url, IDataModel model, String body, int method) {
        Request<?> request = new ModelJsonRequest(context, url, this, this, model, null, body, method);
        request.setShouldCache(false);
        RequestQueueManager.getInstance(context).addToRequestQueue(request, url);
    }
}
