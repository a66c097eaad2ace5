/*
 * Fetches splash content for the active account and stores it locally. setContext must be called
 * before fetchSplash, which checks connectivity with that context and enqueues the splash request.
 * A successful body goes to saveSplashData, and failures are ignored. saveSplashData writes the
 * text, image name and expiry in one saveSplash call. When an image name is present, it also
 * starts SplashImageDownloadTask, which opens that value as a URL and writes the bytes in a second
 * saveSplash call. Both writes key the row on the ActiveAccount preference, or on an empty string
 * when it is unset.
 */
package app.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import in.ralnolin.lovecyclesfree.data.remote.model.common.SplashResponse;

import app.network2.DataRepository;
import prefs.PreferenceUtils;
import app.database.DatabaseFacade;
import app.util.CycleAppUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashLoader extends BasePresenter {

  @Inject
  DataRepository apiService;

  private Context context;

  @Inject
  public SplashLoader() {
  }

  private void saveSplashData(SplashResponse splashResponse) {
    String splashString = splashResponse.getSplashString();
    String splashImageName = splashResponse.getSplashImgAndroid();
    // An empty image name skips the download, so no stored-image write happens. The name must be
    // non-null, since isEmpty is called on it.
    if (!splashImageName.isEmpty())
      new SplashImageDownloadTask().execute(splashImageName);
    String splashExpiry = splashResponse.getSplashExpiry();
    ContentValues splashContentValues = new ContentValues();
    splashContentValues.put("splashEmailId",
            PreferenceUtils.getString(this.context,
                    "ActiveAccount", ""));
    splashContentValues.put("splashImageName",
            splashImageName);
    splashContentValues.put("splashString",
            splashString);
    splashContentValues.put("splashExpiry",
            splashExpiry);
    new DatabaseFacade().saveSplash(this.context,
            PreferenceUtils.getString(this.context, "ActiveAccount",
                    ""), splashContentValues);
  }

  public void setContext(Context context) {
    this.context = context;
  }

  public void fetchSplash() {
    if (!CycleAppUtils.isNetworkAvailable(this.context)) return;
    apiService.fetchSplashResponse().enqueue(new Callback<SplashResponse>() {
      @Override
      public void onResponse(Call<SplashResponse> call, Response<SplashResponse> response) {
        // Unsuccessful or empty responses leave stored splash data unchanged, as does onFailure.
        if (response.isSuccessful() && response.body() != null) {
          saveSplashData(response.body());
        }
      }

      @Override
      public void onFailure(Call<SplashResponse> call, Throwable t) {
      }
    });
  }

  private class SplashImageDownloadTask extends
          AsyncTask<String, Void, byte[]> {

    @Override
    protected byte[] doInBackground(String... uri) {
      InputStream is = null;
      try {
        URL ulrn = new URL(uri[0]);
        final URLConnection urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(ulrn.openConnection());
        is = urlConnection
                .getInputStream();
        BufferedInputStream bufferedInputStream = new BufferedInputStream(
                is);
        ByteArrayOutputStream byteContent = new ByteArrayOutputStream();
        // Reads up to 500 bytes per call into a growing buffer until read returns -1. For example,
        // a 1,200-byte image could arrive as reads of 500, 500 and 200.
        byte[] byteData = new byte[500];
        int readBytes;
        while ((readBytes = bufferedInputStream.read(byteData, 0,
                byteData.length)) != -1) {
          byteContent.write(byteData, 0, readBytes);
        }
        return byteContent.toByteArray();
      } catch (Exception e) {
        Log.d("ImageManager", "Error: " + e);
      } finally {
        if (is != null) {
          try {
            is.close();
          } catch (Exception ignored) {
          }
        }
      }
      return null;
    }

    @Override
    protected void onPostExecute(byte[] result) {
      super.onPostExecute(result);
      ContentValues splashContentValues = new ContentValues();
      splashContentValues.put("splashStoredImage",
              result);
      // This write carries only the image column; the text fields come from the separate
      // saveSplash call in saveSplashData.
      new DatabaseFacade().saveSplash(SplashLoader.this.context,
              PreferenceUtils.getString(SplashLoader.this.context,
                      "ActiveAccount", ""), splashContentValues);
    }

  }

}
