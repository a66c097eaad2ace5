/*
 * Sends a Google authorization code to the app's server on a background thread, then starts
 * NowCardService if the server answers 200. The request is a PUT whose JSON body holds the code
 * under "google_auth_code". Its headers come from CycleTracker after it loads the token for the
 * account stored under the "ActiveAccount" preference, with the language selected in HelpManager.
 * sendAuthCode always returns null, so handleResult receives null.
 */
package in.ralnolin.lovecyclesfree.googlenow;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.HttpResponceManager;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

import java.net.URL;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

class SendRefreshCodeTask extends AsyncTask
{
  final ResponseHandler responseHandler;
  String authCode;
  Context context;

  SendRefreshCodeTask(ResponseHandler taskHandler, Context ctx,
                      String newAuthCode)
  {
    responseHandler = taskHandler;
    authCode = newAuthCode;
    context = ctx;
  }

  @Override
  protected void onPreExecute()
  {
  }

  protected void handleProgress(Integer... progress)
  {

  }

  protected Long sendAuthCode(URL... urls)
  {
    try
    {
      CycleTracker cycleCalculator = CycleTracker.getInstance(this.context);
      // The active account's token is loaded before getRequestHeaders is called below, and that
      // order must be kept; a default is passed when the preference is unset.
      cycleCalculator.loadAuthToken(this.context, SharedPrefs.getString(context, "ActiveAccount", ""));
      JSONObject googleAuthCode = new JSONObject();
      googleAuthCode.put("google_auth_code", authCode);
      HttpResponceManager httpClientHelper = new HttpResponceManager(this.context);
      HttpResponse response = httpClientHelper.makeRequest("Put", "https://203.0.113.1/users/google/oauth2",
          cycleCalculator.getRequestHeaders(true, HelpManager.getInstance(this.context).getSelectedLanguage(this.context)), googleAuthCode);
      // A null response skips all status handling, so nothing is logged and no service starts.
      if (response != null)
      {
        int responseCode = response.getStatusLine().getStatusCode();
        // The status code is logged for every non-null response, not only for failures.
        Log.e("SendRefreshCode", Integer.valueOf(responseCode).toString());
        if (responseCode == 200)
        {
          // Only a 200 starts NowCardService; any other code ends the task after being logged.
          Intent intent = new Intent(this.context, NowCardService.class);
          this.context.startService(intent);
        }
      }
    }
    catch (Exception ex)
    {
      // Failures while building the JSON or headers, or while sending the request, are printed and
      // swallowed, and the caller gets only the null result.
      ex.printStackTrace();
    }
    return null;
  }

  protected void handleResult(Long result)
  {

  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    return sendAuthCode((URL[]) params);
  }

  @Override
  protected void onPostExecute(Object longResult)
  {
    handleResult((Long)longResult);
  }

  @Override
  protected void onProgressUpdate(Object[] progress)
  {
    handleProgress((Integer[])progress);
  }
}
