/*
 * Reports the end of a theme download: the saved file and observer, or failure.
 */
package in.ralnolin.lovecyclesfree.task;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;

public interface ThemeDownloadCallback {
  void onComplete(String filename, int themeIndex, TransferObserver observer);
  void onFailed();

}
