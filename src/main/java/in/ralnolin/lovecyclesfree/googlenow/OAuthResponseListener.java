package in.ralnolin.lovecyclesfree.googlenow;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Once the server holds the exchanged auth code, the card push is tried again.
 */
class OAuthResponseListener implements Response.Listener<JSONObject> {
	private final Context context;

	OAuthResponseListener(ResponseHandler handler, Context context) {
		this.context = context;
	}

	@Override
	public void onResponse(JSONObject response) {
		context.startService(new Intent(context, NowCardService.class));
	}
}
