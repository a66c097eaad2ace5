/*
 * Signs the user in. onPreExecute shows a progress dialog. doInBackground POSTs the login body and
 * keeps the first line of the reply. onPostExecute handles a 200 reply by storing the returned
 * email as the active account, saving the auth token for it, clearing the cached user settings and
 * reloading the tier, and then onComplete hands control to the callback. A 401 shows the
 * authentication-failure text in the message banner. Any other status, a missing response or an
 * exception shows the server-error text.
 */
package in.ralnolin.lovecyclesfree.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import app.util.CycleAppUtils;

import in.ralnolin.lovecyclesfree.general.CompletionListener;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HttpResponceManager;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class LoginTask extends AsyncTask<URL, Integer, Long> implements CompletionListener {
	CycleTracker settings;
	Context context;
	Activity activity;
	RelativeLayout layout;
	TextView messageView;
	String email;
	String lastError;
	Map params;
	JSONObject body;
	String url;
	HttpResponse response;
	String responseBody;
	Dialog progressDialog;
	LoginCallback callback;

	public LoginTask(Context c, RelativeLayout l, TextView t, String emailValue, Map ps, JSONObject rq, String urlValue, LoginCallback cb) {
		settings = CycleTracker.getInstance(c);
		context = c;
		// The cast needs the context to be an Activity, since the progress dialog is created on
		// it.
		activity = (Activity) c;
		layout = l;
		messageView = t;
		email = emailValue;
		params = ps;
		body = rq;
		url = urlValue;
		callback = cb;
	}

	//Before running code in separated thread
	@Override
	protected void onPreExecute()
	{
		progressDialog  = CycleAppUtils.createProgressDialog(activity);
		progressDialog.show();
	}

	@Override
	protected Long doInBackground(URL... urls) {

		HttpResponceManager client = new HttpResponceManager(context);
		try {
			response = client.makeRequest("Post", url, params, body);
			if(response != null)
			{
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
				try { responseBody = reader.readLine(); } finally { reader.close(); }
			}
		} catch (IOException e) { }
		return null;
	}

	//Update UI thread with current values
	protected void onProgressUpdate(Integer... progress) { }

	//Receives result from doInBackground()
	@Override
	protected void onPostExecute(Long result)
	{

		String responseMessage = "";
		if(response != null)
		{
			try {
				int code = response.getStatusLine().getStatusCode();
				if( code == 200)
				{
					JSONObject rs = new JSONObject(responseBody);
					// getString throws when the key is absent, which sends control to the catch
					// below and the server-error text.
					String email = rs.getString("email");
					if(email != null){
						SharedPrefs.putString(context, "ActiveAccount", email);
					}
					String authToken = rs.getString("auth_token");
					settings.setAuthToken(authToken);
					// The token is set in memory first and then saved under the account's email.
					settings.saveAuthToken(context, email);
					// The account's tier is read back from what is stored for it, then onComplete
					// ends the flow.
					settings.setUserSettings(null);
					settings.loadUserTier(context, email);
					onComplete();
				}
				else if( code == 401)
				{
					showError(context.getResources().getString(R.string.AuthFailureText));
				}
				else
				{
					showError(context.getResources().getString(R.string.ServerErrorText1));
				}
			} catch (Exception e) {
				showError(context.getResources().getString(R.string.ServerErrorText1));
			}
		}
		else
		{
			responseMessage = context.getResources().getString(R.string.ServerErrorText1);
			showError(responseMessage);
		}
	}

	@Override
	public void onComplete() {
		// With a callback present, the dialog is dismissed before control passes to it.
		if(callback != null) {
			if(progressDialog != null){ progressDialog.dismiss(); }
			callback.onFailure(lastError);
		}
	}

	public void showError(String errorMessage) {
		try {
			// The message is shown only while a dialog exists, and any exception from dismissing
			// or showing is swallowed.
			if(progressDialog != null){ 
				progressDialog.dismiss();
				showMessage(errorMessage);
			}
		} catch (Exception e) { }
	}

	/**
	 * Writes the text into the banner, makes its layout visible and slides it in.
	 */
	public void showMessage(String errorMessage) {
		messageView.setText(errorMessage);
		layout.setVisibility(View.VISIBLE);
		layout.startAnimation(CycleAppUtils.getSlideAnimation(context, true));
	}
}
