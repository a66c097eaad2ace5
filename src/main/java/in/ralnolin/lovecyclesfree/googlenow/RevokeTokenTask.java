/*
 * Revokes an OAuth access token on a background thread by sending a GET to Google's revoke
 * endpoint, with the URL routed through HostRedirect.redirect. On a 200 response it asks the
 * ResponseHandler to request a new auth code, using the stored context. doInBackground hands its
 * parameters to revokeToken, and onPostExecute passes that method's null result on to the empty
 * handleResult hook.
 */
package in.ralnolin.lovecyclesfree.googlenow;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import standin.HostRedirect;

class RevokeTokenTask extends AsyncTask
{
  final ResponseHandler responseHandler;
  String accessToken;
  Context context;

  RevokeTokenTask(ResponseHandler taskHandler,Context ctx, String newAccessToken)
  {
    responseHandler = taskHandler;
    accessToken = newAccessToken;
    context = ctx;
  }

  @Override
  protected void onPreExecute()
  {
  }

  protected void handleProgress(Integer... progress)
  {

  }

  protected Long revokeToken(URL... urls)
  {
    //revoke the token from the google servers
    HttpGet revokeTokenRequest = new HttpGet(HostRedirect.redirect("https://accounts.google.com/o/oauth2/revoke?token="+accessToken));
    // A new client is made for each call, and its connection manager is shut down in finally, so
    // the connection closes whether the request succeeds or throws.
    DefaultHttpClient httpClient = new DefaultHttpClient();
    try
    {
      HttpResponse response = httpClient.execute(revokeTokenRequest);
      int responseCode = response.getStatusLine().getStatusCode();
      if(response.getEntity() != null)
      {
        // The response body, if any, is consumed before the status is acted on.
        response.getEntity().consumeContent();
      }
      if(responseCode == 200)
      {
        // Only a 200 starts a new auth-code request; any other status is logged and the flow ends
        // here.
        responseHandler.requestAuthCode(this.context);
      }
      else
      {
        Log.e("ResponseHandler", "Unexpected error occurred while revoking the auth code.");
      }
    }

      catch(Exception ex){ ex.printStackTrace(); }
      finally { httpClient.getConnectionManager().shutdown(); }

    // Always null, including after a caught exception, so the caller can't tell success from
    // failure.
    return null;
  }

  protected void handleResult(Long result){

  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    return revokeToken((URL[])params);
  }

  @Override
  protected void onPostExecute(Object longResult)
  {
    // revokeToken always returns null, so handleResult receives null here.
    handleResult((Long) longResult);
  }

  @Override
  protected void onProgressUpdate(Object[] progress)
  {
    handleProgress((Integer[])progress);
  }
}
