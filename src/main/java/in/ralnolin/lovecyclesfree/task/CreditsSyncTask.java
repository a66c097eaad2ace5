/*
 * Fetches the user's credit data over HTTP and stores it per account. doInBackground sends the
 * request with the given method, url, params and body, and keeps only the first line of the reply.
 * onPostExecute runs on the UI thread and handles a 200 reply only. It parses the JSON, finds the
 * account through the returned token in the local database, and writes the share code, credits and
 * benchmark date to preference keys prefixed by that account's email. It also saves the benchmark
 * date as the "CycleTS" timestamp. When the credit count rose, it sets a show-message flag and
 * reloads the account's tier.
 */
package in.ralnolin.lovecyclesfree.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import analytics.ClevertapPushMigration;
import app.database.DatabaseFacade;
import app.database.LocalDatabase;
import prefs.PreferenceUtils;

import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HttpResponceManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class CreditsSyncTask extends AsyncTask<URL, Integer, Long>{

  CycleTracker settings;
  Context context;
  JSONObject body;
  Map params;
  String url;
  String responseBody;
  String method;
  HttpResponse response;

  public CreditsSyncTask(JSONObject b, Map ps, String m, String u, Context c) {
    settings = CycleTracker.getInstance(c);
    body = b;
    params = ps;
    method = m;
    url = u;
    context = c;
  }

  //Before running code in separated thread
  @Override
  protected void onPreExecute()
  {

  }

  @Override
  protected Long doInBackground(URL... urls) {
    try {
      HttpResponceManager client = new HttpResponceManager(context);
      // Any failure, including reading the stream, is only logged. A null response makes
      // onPostExecute do nothing.
      response = client.makeRequest(method, url, params, body);

      if(response != null)
      {
	BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
	// Only the first line is kept, so the JSON reply has to arrive on a single line.
	try { responseBody = reader.readLine(); } finally { reader.close(); }
      }
    } catch (Exception e) { Log.e("Exception", "sync user credit responce null"); }
    return null;
  }

  //Update UI thread with current values
  protected void onProgressUpdate(Integer... progress) {

  }

  //Receives result from doInBackground()
  @Override
  protected void onPostExecute(Long result)
  {
    boolean showMessage = false;
    if(response != null) {
      try {

	if( response.getStatusLine().getStatusCode() == 200)
	{


	  LocalDatabase dbOps = new LocalDatabase(context);
	  dbOps.openDatabase();
	  String email = "";
	  try {


	  JSONObject rs = new JSONObject(responseBody);
	  String shareCode = "";
	  if(rs.has("share_code")) {
	    shareCode = rs.get("share_code").toString();
	  }
	  if(rs.has("auth_token")) {
	    // Without an auth_token field, email stays empty and the keys below get no account prefix.
	    email = dbOps.getEmailByToken(rs.get("auth_token").toString());
	  }
	  int userCredit = 0;
	  if(rs.has("credits")) {
	    userCredit = Integer.parseInt(rs.get("credits").toString());
	  }
	  // The credits are kept in the account's preferences.
	  int dbSavePoint = PreferenceUtils.getInt(context, email + "_UserCreditPoints", 0);
	  long benchmarkDate = 0;
	  if(rs.has("benchmark_date")){
	    benchmarkDate = Long.parseLong(rs.get("benchmark_date").toString());
	  }

	  // The message flag is set only when credits grew, e.g. stored 5 and received 8 gives true,
	  // while 8 against 8 gives false.
	  showMessage = userCredit > dbSavePoint;

	  if(showMessage) {
	    PreferenceUtils.putInt(context, email + "_ShowCreditsMessage", 1);
	  }
	  PreferenceUtils.putString(context, email + "_UserCreditCode", shareCode);
	  // The stored values are overwritten on every 200 reply, whether or not credits grew.
	  PreferenceUtils.putInt(context, email + "_UserCreditPoints", userCredit);
	  PreferenceUtils.putLong(context, email + "_UserCreditTime", benchmarkDate);

	  new DatabaseFacade().saveTimeStamp(context, email, "CycleTS", benchmarkDate);
	  } finally {
	    // The database is closed even when parsing throws partway through.
	    dbOps.closeDatabase();
	  }

	  if(showMessage) {
	    settings.loadUserTier(context, email);
	    // The cast needs the task's context to be an Activity. A failure there, like any other
	    // exception in this block, is caught and logged below.
	    ClevertapPushMigration.clearLegacyState((Activity)context);
	  }
	}
      }catch(Exception e) {
	Log.e("Exception", "Fetching user credits Dates");
      }
    }

  }
}
