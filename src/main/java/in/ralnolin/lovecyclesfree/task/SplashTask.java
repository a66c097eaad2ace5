/*
 * Decides where the splash screen goes next. doInBackground sends a GET to the given url and keeps
 * the first line of the reply. On a 200 reply, onPostExecute stores the returned email as the
 * active account and opens either the app lock screen or the home screen. Any other status opens
 * the login screen with a page marker. Both paths finish the splash activity. A null response or
 * an exception leaves the splash screen in place.
 */
package in.ralnolin.lovecyclesfree.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HttpResponceManager;
import in.ralnolin.lovecyclesfree.ui.components.applock.ApplockActivity;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;
import in.ralnolin.lovecyclesfree.ui.components.sigin.LoginActivity;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;
import prefs.PreferenceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class SplashTask extends AsyncTask<URL, Integer, Long>
{
  CycleTracker settings;
  String url;
  Context context;
  Activity activity;
  Map params;
  HttpResponse response;
  String responseBody;
  boolean openAppLock;

  public SplashTask(Context c, String u, Map ps, boolean appLock) {
    settings = CycleTracker.getInstance(c);
    context = c;
    // The cast needs the context to be an Activity, which is finished once navigation starts.
    activity =(Activity) c;
    openAppLock = appLock;
    url = u;
    params = ps;
  }

  //Before running code in separated thread
  @Override
  protected void onPreExecute()
  {

  }

  @Override
  protected Long doInBackground(URL... urls) {

    HttpResponceManager clientHelper = new HttpResponceManager(context);
    try {
      response = clientHelper.makeRequest("Get", url, params, null);
      if(response != null)
      {
	BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
	try { responseBody = reader.readLine(); } finally { reader.close(); }
      }
    } catch (IOException e) { e.printStackTrace(); }
    return null;
  }

  //Update UI thread with current values
  protected void onProgressUpdate(Integer... progress) {

  }

  //Receives result from doInBackground()
  @Override
  protected void onPostExecute(Long result)
  {
    try {
      if(response != null)
      {
	int code = response.getStatusLine().getStatusCode();
	if( code == 200)
	{
	  JSONObject rs = new JSONObject(responseBody);
	  // A reply without "email" throws here, and the catch below logs it without navigating
	  // anywhere.
	  String email = rs.get("email").toString();
	  SharedPrefs.putString(context, "ActiveAccount", email);
	  if(openAppLock)
	  {
	    // The app lock flag is cleared before the lock screen is opened.
	    PreferenceUtils.putBoolean(context, "ShowAppLock", false);

	    Intent intent = new Intent(context, ApplockActivity.class);
	    context.startActivity(intent);
	  }
	  else
	  {
	    Intent intent = new Intent(context, HomeParentActivity.class);
	    context.startActivity(intent);
	  }
	  // Finishing the splash activity keeps Back from returning to it.
	  activity.finish();
	}
	else
	{
	  Bundle extras = new Bundle();
	  // The extra tells LoginActivity that the splash screen opened it.
	  extras.putString("SelectedPage", "SplashScreenPage");
	  Intent intent = new Intent(context, LoginActivity.class);
	  intent.putExtras(extras);
	  context.startActivity(intent);
	  activity.finish();
	}

      }

    } catch (Exception e) {
      Log.e("Exception", "On Splash Page");
    }
  }
}
