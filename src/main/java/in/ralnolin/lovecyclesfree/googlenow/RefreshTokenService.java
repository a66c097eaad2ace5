/*
 * Asks the server whether it holds a Google refresh token for the active account and broadcasts
 * the answer to this app's own package. onHandleIntent acts only when the intent carries a
 * "method" extra. It prepares the result intent, copies that extra into it and sends the request
 * with this service as callback. onSuccess or onError then sets refresh_token_value and sends the
 * broadcast.
 */
package in.ralnolin.lovecyclesfree.googlenow;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import in.ralnolin.lovecyclesfree.listener.ResponseCallback;
import in.ralnolin.lovecyclesfree.network.ApiRequest;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import prefs.PreferenceUtils;

public class RefreshTokenService extends IntentService implements ResponseCallback {
	
	/**
	 * Shared between onHandleIntent and the callbacks. Both callbacks do nothing while it is still
	 * null.
	 */
	private Intent resultIntent;
	
	public RefreshTokenService() {
		super(RefreshTokenService.class.getSimpleName());
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			String methodName = intent.getStringExtra("method");
			if (methodName != null) {
				resultIntent = new Intent("in.ralnolin.lovecyclesfree.googlenow.BROADCAST");
				resultIntent.putExtra("method", methodName);
				CycleTracker mayaDB = CycleTracker.getInstance(this);
				String mEmailId = PreferenceUtils.getString(this, "ActiveAccount", "");
				mayaDB.loadAuthToken(this, mEmailId);
				ApiRequest apiRequest = new ApiRequest(this, mayaDB.getAuthToken(this), null, 0, "https://203.0.113.10/users/google/refresh_token_exists");
				apiRequest.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestStart() {
	
	}

	@Override
	public void onRequestEnd() {
		
	}

	@Override
	public void onSuccess(String successStatus) {
		if(resultIntent != null) {
			// if no error, then token exists and valid.
			resultIntent.putExtra("refresh_token_value", "valid");
			
			// A success also restarts NowCardService, which closes the retry loop begun by its
			// auth-failure handler.
			Intent intent = new Intent(this, NowCardService.class);
			startService(intent);
			resultIntent.setPackage(getPackageName());
			sendBroadcast(resultIntent);
		}
	}

	@Override
	public void onError(MayaStatus status) {
		if(resultIntent != null) {
			// FILE_NOT_FOUND_ERROR maps to "invalid", which makes ResponseHandler request a new
			// auth code. Any other error maps to "none", which ResponseHandler only logs.
			if(status.getStatusType().equals(ErrorStatusType.FILE_NOT_FOUND_ERROR)) {
				resultIntent.putExtra("refresh_token_value", "invalid");
			} else {
				resultIntent.putExtra("refresh_token_value", "none");
			}
			resultIntent.setPackage(getPackageName());
			sendBroadcast(resultIntent);
		}
	}

	@Override
	public Context getContext() {
		return getApplicationContext();
	}
}
