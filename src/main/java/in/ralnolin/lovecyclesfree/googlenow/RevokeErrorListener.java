/*
 * Logs, under the ResponseHandler tag, that revoking the auth code failed; the error itself is not
 * logged and nothing is retried.
 */
package in.ralnolin.lovecyclesfree.googlenow;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RevokeErrorListener implements Response.ErrorListener {
	RevokeErrorListener(ResponseHandler handler) {
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("ResponseHandler", "Unexpected error occurred while revoking the auth code.");
	}
}
