package in.ralnolin.lovecyclesfree.googlenow;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Asks Google to revoke an access token; the token is part of the url.
 */
class RevokeRequest extends JsonObjectRequest {
	RevokeRequest(ResponseHandler handler, int method, String url, JSONObject body,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Context context) {
		super(method, url, body, listener, errorListener);
	}
}
