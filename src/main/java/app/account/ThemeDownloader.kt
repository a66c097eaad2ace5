/*
 * Downloads one theme file from S3 into a private themes folder and reports the result. setTheme
 * stores the theme id, file name and callback, and must be called before download. download shows
 * a progress dialog and starts the transfer with this object as its listener. Progress events
 * dismiss the dialog and call onSuccess once the whole file has arrived. An error dismisses it,
 * calls onFailure and deletes the partial file.
 */
package app.account

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import `in`.ralnolin.lovecyclesfree.general.ThemeManager
import app.util.AppLogger
import app.util.CycleAppUtils
import dagger.hilt.android.qualifiers.ActivityContext
import java.io.File
import javax.inject.Inject

/**
 * The Activity context is cast to Activity for the dialog and finishing checks, so a non-Activity
 * context makes download throw before its try block.
 */
class ThemeDownloader @Inject constructor(@ActivityContext private val context: Context) : TransferListener {
    private var themeSelector: ThemeManager? = null
    private var observer: TransferObserver? = null
    /**
     * Used for both the local folder and the remote key, formatted through toTwoDigitString.
     */
    private var themeId = 0
    private var fileName: String? = null
    private var dialog: Dialog? = null
    private var themeFile: File? = null
    private var callback: DownloadCallback? = null

    interface DownloadCallback {
        fun onSuccess(themeFileName: String?, themeId: Int, observer: TransferObserver?)
        fun onFailure()
    }

    fun setTheme(themeId: Int, fileName: String, callback: DownloadCallback) {
        this.themeId = themeId
        this.fileName = fileName
        themeSelector = ThemeManager.getInstance()
        // Stores state only; nothing is downloaded until download is called.
        this.callback = callback
    }

    fun download() {
        // The dialog is dismissed from the transfer callbacks below, or here if setup throws.
        dialog = CycleAppUtils.createProgressDialog(context as Activity)
        dialog?.show()
        try {
            val credentialsProvider = CognitoCachingCredentialsProvider(
                context,
                "COGNITO_IDENTITY_POOL_ID",
                Regions.US_EAST_1
            )
            val s3 = AmazonS3Client(credentialsProvider)
            val transferUtility = TransferUtility(s3, context)
            // getDir creates the themes directory if needed, and mkdir below is a no-op when the
            // theme folder already exists.
            val mainFolder = context.getDir("themes", Context.MODE_PRIVATE)
            val themeFolder =
                File(mainFolder, "theme" + themeSelector?.toTwoDigitString(themeId))
            themeFolder.mkdir()
            // A null fileName returns here, after the dialog is shown and before any transfer
            // starts.
            val downloadFileName = fileName ?: return
            themeFile = File(themeFolder, downloadFileName)
            val themeBucketName = "example-theme-assets"
            val themeFolderName = "android"
            // The remote key mirrors the local layout: themes/android/theme plus the two-digit id,
            // then the file name.
            observer = transferUtility.download(
                themeBucketName,
                "themes/" + themeFolderName + "/theme" + themeSelector?.toTwoDigitString(themeId) + "/" + fileName,
                themeFile
            )
            // The listener is attached after download starts, and later progress and error events
            // are reported to this object.
            observer?.setTransferListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
            dialog?.dismiss()
            callback?.onFailure()
        }
    }

    /**
     * State changes are ignored, so completion is detected only from progress events.
     */
    override fun onStateChanged(id: Int, state: TransferState) {}
    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
        // Integer division example: 500 of 1000 bytes gives 0, and 1000 of 1000 gives 1, which is
        // 100. The bytesTotal check avoids dividing by zero before the size is known.
        try {
            // Whole-number division: reaches 100 only once the file is complete
            if (!(context as Activity).isFinishing && bytesTotal > 0L &&
                (bytesCurrent / bytesTotal * 100).toInt() == 100
            ) {
                dialog?.dismiss()
                callback?.onSuccess(fileName, themeId, observer)
            }
        } catch (e: Exception) {
            // Any exception in this handler, such as dismissing a dialog whose window is gone, is
            // logged instead of thrown.
            AppLogger.logInfo("IllegalArgumentException", "not attached to window manager")
        }
    }

    override fun onError(id: Int, ex: Exception) {
        try {
            // If the Activity is finishing, neither the dialog nor the callback is touched and the
            // partial file is left in place.
            if (!(context as Activity).isFinishing) {
                dialog?.dismiss()
                callback?.onFailure()
                // The incomplete local file is removed so a later load does not find it.
                if (themeFile?.exists() == true) themeFile?.delete()
            }
        } catch (e: Exception) {
            AppLogger.logInfo("IllegalArgumentException", "not attached to window manager")
        }
    }
}
