package in.ralnolin.lovecyclesfree.googlenow;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Once the old token is revoked, a new auth code is requested.
 */
class RevokeResponseListener implements Response.Listener<JSONObject> {
	private final ResponseHandler handler;
	private final Context context;

	RevokeResponseListener(ResponseHandler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void onResponse(JSONObject response) {
		handler.requestAuthCode(context);
	}
}
