/*
 * Decodes the stored theme image for the current theme and scales it to the screen size.
 * setThemeFileName must be called first, since it supplies both the file name and the ThemeManager
 * used to pick the folder.
 */
package app.account

import javax.inject.Inject
import android.content.Context
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.view.WindowManager
import `in`.ralnolin.lovecyclesfree.general.ThemeManager
import app.util.BitmapScaler
import java.io.File

class ThemeImageLoader @Inject constructor(private val context: Context) {
    private var themeFileName: String? = null
    private var themeSelector: ThemeManager? = null
    private var bitmap: Bitmap? = null
    fun loadThemeBitmap(): Bitmap? {
            val displayMetrics = DisplayMetrics()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Screen width and height in pixels become the target size for both decoding and
            // scaling.
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            try {
                val mainFolder = context.getDir("themes", Context.MODE_PRIVATE)
                val themeFolder =
                    File(mainFolder, "theme" + themeSelector?.toTwoDigitString(themeSelector?.themeIndex ?: 1))
                themeFolder.mkdir()
                val fileName = themeFileName ?: return null
                val file = File(themeFolder, fileName)
                // A missing file or failed decode returns null rather than an old bitmap.
                if (!file.exists()) return null
                val bitmap =
                    BitmapScaler.decodeScaledFile(file.path, displayMetrics.widthPixels, displayMetrics.heightPixels)
                        ?: return null
                val scaledBitmap = BitmapScaler.scaleBitmap(
                    bitmap,
                    displayMetrics.widthPixels,
                    displayMetrics.heightPixels
                )
                this.bitmap = scaledBitmap
                bitmap.recycle()
            } catch (e: Error) {
                e.printStackTrace()
            }
            // Returns the field, not the local decode, so after a caught Error it gives the bitmap
            // kept from an earlier successful load.
            return bitmap
        }

    fun setThemeFileName(themeFileName: String?) {
        themeSelector = ThemeManager.getInstance()
        this.themeFileName = themeFileName
    }

}
