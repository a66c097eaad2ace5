/*
 * A Volley JSON request whose headers are built at send time: CycleTracker's request headers for
 * the selected language, plus the account's auth token.
 */
package in.ralnolin.lovecyclesfree.googlenow;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the Google auth code to the app's server, signed with the account's token as the app's
 * other requests are.
 */
class OAuthRequest extends JsonObjectRequest {
	/**
	 * Kept so the token and language are read when headers are asked for.
	 */
	private final Context context;

	OAuthRequest(ResponseHandler handler, int method, String url, JSONObject body,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Context context) {
		super(method, url, body, listener, errorListener);
		this.context = context;
	}

	/**
	 * Volley asks for the headers when sending, so a token changed after construction is still the
	 * one sent.
	 */
	@Override
	public Map<String, String> getHeaders() {
		CycleTracker tracker = CycleTracker.getInstance(context);
		Map<String, String> headers = tracker.getRequestHeaders(false, HelpManager.getInstance(context).getSelectedLanguage(context));
		headers.put("X_AUTHENTICATION_TOKEN", tracker.getAuthToken(context));
		return headers;
	}
}
