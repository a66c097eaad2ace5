package in.ralnolin.lovecyclesfree.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import in.ralnolin.lovecyclesfree.db.DatabaseOps;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.general.HttpClientHelper;
import in.ralnolin.lovecyclesfree.util.CleverTapUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * Sends a credits request with the given method. It stores the returned credits, share code and
 * benchmark date for the account that owns the returned token.
 */
public class CreditsSyncTask extends AsyncTask<URL, Integer, Long>{

  CycleCalculator settings;
  Context context;
  JSONObject body;
  Map params;
  String url;
  String responseBody;
  String method;
  HttpResponse response;

  public CreditsSyncTask(JSONObject b, Map ps, String m, String u, Context c) {
    settings = CycleCalculator.getInstance(c);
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
      HttpClientHelper client = new HttpClientHelper(context);
      response = client.execute(method, url, params, body);

      // Only the first line of the body is read. Any failure is only logged, and onPostExecute
      // then skips all work.
      if(response != null)
	responseBody = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8")).readLine();    	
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


	  DatabaseOps dbOps = new DatabaseOps(context);
	  dbOps.openDatabase();


	  JSONObject rs = new JSONObject(responseBody);
	  String shareCode = "";
	  if(rs.has("share_code")) {
	    shareCode = rs.get("share_code").toString();
	  }
	  String email = "";
	  if(rs.has("auth_token")) {
	    // The account is found through the returned token, not through any email field in the
	    // reply.
	    email = dbOps.getUserEmailByAuthToken(rs.get("auth_token").toString());
	  }
	  int userCredit = 0;
	  if(rs.has("credits")) {
	    userCredit = Integer.parseInt(rs.get("credits").toString());
	  }
	  int dbSavePoint = dbOps.getUserCreditPoints(email);
	  long benchmarkDate = 0;
	  if(rs.has("benchmark_date")){
	    benchmarkDate = Long.parseLong(rs.get("benchmark_date").toString());
	  }

	  // True only on an increase, e.g. 5 stored and 7 returned. An equal or lower value never sets
	  // the message flag.
	  showMessage = userCredit > dbSavePoint;

	  // Update or insert, depending on whether the account row exists. The message flag follows
	  // the same choice.
	  if(dbOps.hasUserAccount(email)){
	    if(showMessage) {
	      dbOps.updateShowCreditsMessage(email, 1);
	    }
	    dbOps.updateUserCredit(email, shareCode, userCredit, benchmarkDate);
	  } else {
	    if(showMessage) {
	      dbOps.insertShowCreditsMessage(email, 1);
	    }
	    dbOps.insertUserCredit(email, shareCode, userCredit, benchmarkDate);
	  }

	  // The benchmark date becomes the last-update stamp, and is 0 when the reply has none.
	  settings.setLastUpdate(benchmarkDate);
	  settings.saveTimeStamps(context, email);
	  dbOps.closeDatabase();

	  if(showMessage) {
	    settings.refreshUserCredit(context);
	    // The cast requires the context to be an Activity.
	    CleverTapUtils.pushUserProfile((Activity)context);
	  }

	  // Only a Get request cancels the user task.
	  if(method.equals("Get")){
	    settings.cancelUserTask();
	  }
	}
      }catch(Exception e) {
	Log.e("Exception", "Fetching user credits Dates");
      }
    }

  }
}
