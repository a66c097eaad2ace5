/*
 * Downloads one theme file from S3 into app-private storage. The transfer starts in onPreExecute
 * on the UI thread, using Cognito credentials and a TransferUtility, and doInBackground does
 * nothing. Results arrive through the TransferListener methods on this object, which dismiss the
 * progress dialog and report to the callback. The local path is the "themes" directory, then
 * "theme" plus themeManager.toTwoDigitString(themeId), then the file name. The remote key follows
 * the same folder naming under themes/android/.
 */
package in.ralnolin.lovecyclesfree.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;

import in.ralnolin.lovecyclesfree.general.ThemeManager;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.util.Logger;

import java.io.File;
import java.net.URL;

public class ThemeDownloadTask extends AsyncTask<URL, Integer, Long> implements TransferListener {
  Context context;
  Activity activity;
  File targetFile;
  int themeId;
  String fileName;
  TransferObserver transferObserver;
  Dialog progressDialog;
  ThemeDownloadCallback callback;
  ThemeManager themeManager;

  public ThemeDownloadTask(Context context, int themeId, String fileName, ThemeDownloadCallback callback) {
    this.context = context;
    // The cast needs the context to be an Activity. Its finishing state guards the listener
    // callbacks.
    activity = (Activity) context;
    this.themeId = themeId;
    this.fileName = fileName;
    this.callback = callback;
    themeManager = ThemeManager.getInstance();

  }

  //Before running code in separated thread
  @Override
  protected void onPreExecute() {
    progressDialog = CycleAppUtils.createProgressDialog(activity);
    progressDialog.show();

    try {
      // The credentials provider signs every request of the S3 client built below.
      CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
          context,
          "us-east-1:YOUR_IDENTITY_POOL_ID", // Identity Pool ID
          Regions.US_EAST_1 // Region
      );
      AmazonS3Client s3  = new AmazonS3Client(credentialsProvider);
      TransferUtility transferUtility = new TransferUtility(s3, context);
      File directory = context.getDir("themes", Context.MODE_PRIVATE);
      File myDir = new File(directory, "theme"+themeManager.toTwoDigitString(themeId));

      // The result of mkdir is ignored, and an existing folder is reused.
      myDir.mkdir();
      targetFile = new File(myDir, fileName);

      // download returns at once, and the transfer's progress is then reported through the
      // observer.
      transferObserver = transferUtility.download(
          "example-bucket",
          "themes/android/theme"+themeManager.toTwoDigitString(themeId)+"/"+fileName,
          targetFile
      );
      transferObserver.setTransferListener(this);
    } catch (Exception e) {
      e.printStackTrace();
      progressDialog.dismiss();
      if(callback != null) { callback.onFailed(); }
    }
  }

  @Override
  protected Long doInBackground(URL... urls) {
    // No work happens here, because the transfer runs outside this AsyncTask.
    return null;
  }

  //Update UI thread with current values
  protected void onProgressUpdate(Integer... progress) {
  }

  //Receives result from doInBackground()
  @Override
  protected void onPostExecute(Long result) {

  }

  /**
   * State changes are ignored, and completion is detected through progress instead.
   */
  @Override
  public void onStateChanged(int id, TransferState state) {

  }

  @Override
  public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
    try {
      // Nothing is reported once the activity is finishing.
      if (!activity.isFinishing()) {

        if (bytesTotal > 0) {
          // The long division runs before the multiplication, so the result is 0 until the
          // download is complete, e.g. 512/1024 gives 0, while 1024/1024 gives 1 and then 100.
          int percentage = (int) (bytesCurrent / bytesTotal * 100);
          if (percentage == 100) {
            if(progressDialog != null){ progressDialog.dismiss(); }
            if(callback != null) {
              callback.onComplete(fileName, themeId, transferObserver);
            }
          }
        }
      }
    } catch (Exception e) {
      // Exceptions from dismissing or from the callback are only logged.
      Logger.log("IllegalArgumentException", "not attached to window manager");
    }
  }

  @Override
  public void onError(int id, Exception ex) {
    try {
      if (!activity.isFinishing()) {
        if (progressDialog != null) { progressDialog.dismiss(); }
        if(callback != null) { callback.onFailed(); }
        // The partial file is deleted after failure is reported, and only while the activity is
        // still running.
        if(targetFile.exists()) { targetFile.delete(); }
      }
    } catch (Exception e) {
      Logger.log("IllegalArgumentException", "not attached to window manager");
    }
  }
}
