/*
 * Receives the result broadcasts of RefreshTokenService and AuthCodeService and takes the next
 * step of server authorization. A refresh-token result of "invalid" starts AuthCodeService, whose
 * answer comes back here under "get_auth_code_method". An auth-code result either revokes an
 * already issued access token or sends the new code to the server; both go through Volley requests
 * queued on RequestQueueManager. Any exception in onReceive, including the NullPointerException
 * from a broadcast without a "method" extra, ends in the same error log.
 */
package in.ralnolin.lovecyclesfree.googlenow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import in.ralnolin.lovecyclesfree.general.RequestQueueManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseHandler extends BroadcastReceiver {

	/**
	 * Set on each onReceive and used to look up RequestQueueManager. exchangeAuthCode and
	 * revokeAccessToken therefore need onReceive to have run first.
	 */
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		try {
			String methodName = intent.getStringExtra("method");
			if (methodName.equals("get_refresh_token_method")) {
				String responseString = intent.getStringExtra("refresh_token_value");
				if (responseString != null) {
					if (responseString.equals("valid")) {
						Log.d("ResponseHandler", "Server has valid credentials.");
					} else if (responseString.equals("invalid")) {
						Log.e("ResponseHandler", "Server refresh token invalid. Getting new auth code...");
						requestAuthCode(context);
					} else {
						Log.e("ResponseHandler", "Unable to parse server response.");
					}
				}
			} else if (methodName.equals("get_auth_code_method")) {
				String authCode = intent.getStringExtra("auth_code_value");
				String accessToken = intent.getStringExtra("access_token_value");
				// When an access token is present, it takes precedence: it is revoked, and no code
				// is exchanged.
				if (accessToken != null) {
					Log.d("ResponseHandler", "Token revoked when lost from server backend. Getting new auth code...");
					revokeAccessToken(accessToken, context);
				} else if (authCode != null) {
					exchangeAuthCode(authCode, context);
				} else {
					Log.e("ResponseHandler", "Unexpected error occurred while getting the auth code.");
				}
			}
		} catch (Exception e) {
			Log.e("ResponseHandler", "Unexpected error occurred while getting the auth code.");
		}
	}

	final void requestAuthCode(Context context) {
		Intent intent = new Intent(context, AuthCodeService.class);
		intent.putExtra("method", "get_auth_code_method");
		context.startService(intent);
	}

	public void exchangeAuthCode(String authCode, Context context) {

		try {
			JSONObject jsonParam = new JSONObject();
			// If building this body throws JSONException, nothing is queued and nothing is logged.
			jsonParam.put("google_auth_code", authCode);

			final JsonObjectRequest jsObjRequest = new OAuthRequest(this, 2, "https://203.0.113.10/users/google/oauth2",
					jsonParam, new OAuthResponseListener(this, context),
					new OAuthErrorListener(this), context);
			// Volley's DefaultRetryPolicy here means a 10000 ms timeout and one retry. The backoff
			// multiplier of 1.0 keeps the same timeout for that retry. revokeAccessToken uses the
			// same policy.
			jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
			RequestQueueManager.getInstance(ResponseHandler.this.context).addToRequestQueue(jsObjRequest, null);	
		} catch (JSONException e) {
			
		}
	}

	public void revokeAccessToken(String accessToken, Context context) {
		JsonObjectRequest jsObjRequest = new RevokeRequest(this, 0, "https://accounts.google.com/o/oauth2/revoke?token=" + accessToken,
				null, new RevokeResponseListener(this, context), new RevokeErrorListener(this), context);
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		RequestQueueManager.getInstance(ResponseHandler.this.context).addToRequestQueue(jsObjRequest, null);
	}

}
