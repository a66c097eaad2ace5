/*
 * Obtains a server auth code for the app's OAuth client from the NowAuthService library and
 * reports the outcome by broadcast. onHandleIntent acts only when the intent carries a "method"
 * extra, which it copies into the result so ResponseHandler can tell which request is being
 * answered. The broadcast holds auth_code_value, or access_token_value when a token already
 * exists, or neither when the call failed.
 */
package in.ralnolin.lovecyclesfree.googlenow;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.now.NowAuthService;
import com.google.android.now.NowAuthService.DisabledException;
import com.google.android.now.NowAuthService.HaveTokenAlreadyException;
import com.google.android.now.NowAuthService.TooManyRequestsException;
import com.google.android.now.NowAuthService.UnauthorizedException;

import java.io.IOException;

public class AuthCodeService extends IntentService {
	
	public AuthCodeService() {
		super(AuthCodeService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String token = null;
		
		try {
			token = intent.getStringExtra("method");
		} catch(Exception ignore) {}

		if(token != null) {
			Intent i = new Intent("in.ralnolin.lovecyclesfree.googlenow.BROADCAST");
			i.putExtra("method", token);
	        
	        try {
	        	String authCode = NowAuthService.getAuthCode(AuthCodeService.this, "YOUR_CLIENT_ID.apps.googleusercontent.com");
	        	i.putExtra("auth_code_value", authCode);
			} catch (IOException e) {
				// The failure cases only log. The broadcast then carries neither value, and
				// ResponseHandler logs an unexpected error.
				Log.i("AuthCodeService", Log.getStackTraceString(e));
			} catch (TooManyRequestsException e) {
				Log.i("AuthCodeService", Log.getStackTraceString(e));
			} catch (DisabledException e) {
				Log.i("AuthCodeService", Log.getStackTraceString(e));
			} catch (UnauthorizedException e) {
				Log.i("AuthCodeService", Log.getStackTraceString(e));
			} catch (HaveTokenAlreadyException e) {
				// No auth code is issued in this case. The existing access token is forwarded
				// instead, so ResponseHandler can revoke it.
				String accessToken = e.getAccessToken();
				i.putExtra("access_token_value", accessToken);
			} finally {
				// The result is broadcast in every case, also after a failure
	        	i.setPackage(getPackageName());
		        sendBroadcast(i);
	        }
		} 
	}
}
