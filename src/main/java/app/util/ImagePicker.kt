/*
 * Starts camera or gallery picking from an Activity and shrinks picked images into upright JPEG
 * copies. The caller sets requestCode to 1 for the gallery or 2 for the camera, then calls launch,
 * which checks storage permission on older Android versions and starts the matching activity under
 * that same code. For the camera, the output file is created first and kept in photoFile so the
 * result handler can find the picture. compressImage then returns the path of a smaller copy, or
 * the input path if the copy fails.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import android.media.ExifInterface as ExifHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.qualifiers.ActivityContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.math.max

class ImagePicker @Inject constructor(@ActivityContext private val context: Context) {
    /**
     * This is set only by launchCamera, just before the camera starts. It stays null until a
     * capture begins and then keeps the most recent file.
     */
    var photoFile: File? = null
        private set
    /**
     * This value selects the action in launch and is also the request code sent with
     * startActivityForResult; the default -1 launches nothing.
     */
    var requestCode = -1

    /**
     * createTempFile inserts a unique part between the timestamp prefix and ".jpg", so two calls
     * within the same second still get distinct files.
     */
    private fun createImageFile(): File {
        return File.createTempFile(
            "JPEG_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())}_",
            ".jpg",
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
    }

    fun compressImage(fileImage: String, sampleSize: Int): String {
        var fileOutputStream: FileOutputStream? = null
        return try {
            // This first pass reads only the width and height and decodes no pixels, so decodeFile
            // returns null and nothing is recycled.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(fileImage, options)?.recycle()
            val outWidth = options.outWidth
            val outHeight = options.outHeight
            val orientation = ExifHelper(fileImage).getAttributeInt("Orientation", 1)
            // The longer side picks the multiplier. For example, a 4000x3000 photo with sampleSize
            // 1 has a max of 4000, which is above 2000, so inSampleSize is 4 and the image decodes
            // at about 1000x750.
            val max = max(outWidth, outHeight)
            // Larger images are decoded with a coarser sample size
            val decodeOptions = BitmapFactory.Options().apply {
                inSampleSize = when {
                    max > 4800 -> sampleSize * 8
                    max > 2000 -> sampleSize * 4
                    max > 1000 -> sampleSize * 2
                    else -> sampleSize
                }
                inJustDecodeBounds = false
            }
            val decoded = BitmapFactory.decodeFile(fileImage, decodeOptions)
            // The re-encoded JPEG carries no Exif tag, so the pixels are turned upright here:
            // orientation 6, 3 and 8 turn by 90, 180 and 270 degrees.
            val degrees = when (orientation) { 6 -> 90f; 3 -> 180f; 8 -> 270f; else -> 0f }
            val bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, Matrix().apply { postRotate(degrees) }, true)
            val file = File(fileImage)
            val parent = file.parent ?: return File.separator + file.name.replace(".", "_${sampleSize}.", false)
            // String.replace changes every dot in the name, so photo.jpg with sampleSize 2 becomes
            // photo_2.jpg in the same folder, and a name with several dots gets the suffix before
            // each dot.
            val outputFile = File(parent, file.name.replace(".", "_${sampleSize}.", false))
            fileOutputStream = FileOutputStream(outputFile)
            val quality = if (outputFile.length() < 163840) 80 else 70
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream)
            val absolutePath = outputFile.absolutePath
            fileOutputStream.close()
            fileOutputStream.flush()
            return absolutePath
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            fileOutputStream?.close()
            fileOutputStream?.flush()
            return fileImage
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            fileOutputStream?.close()
            fileOutputStream?.flush()
            return fileImage
        } catch (throwable: Throwable) {
            fileOutputStream?.close()
            fileOutputStream?.flush()
            throw throwable
        }
    }

    /**
     * From Android 10 on, no read permission is checked. On older versions a missing grant makes
     * this call request the permission under code 103 and launch nothing, so launch must run again
     * once the grant arrives.
     */
    fun launch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 1) {
                launchGallery()
            } else if (requestCode == 2) {
                launchCamera()
            }
        } else {
            NavigationIntents.applyAppLock(context, true)
            (context as Activity).requestPermissions(arrayOf("android.permission.READ_EXTERNAL_STORAGE"), 103)
        }
    }

    fun launchCamera() {
        try {
            NavigationIntents.applyAppLock(context, true)
            val intent = Intent("android.media.action.IMAGE_CAPTURE")
            val file = createImageFile()
            photoFile = file
            // The camera writes the full picture to this content URI, and getUriForFile throws if
            // the authority does not match a FileProvider declared for the app.
            intent.putExtra("output", FileProvider.getUriForFile(context, "com.example.android.fileprovider", file))
            (context as Activity).startActivityForResult(intent, requestCode)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun launchGallery() {
        NavigationIntents.applyAppLock(context, true)
        val intent = Intent().apply {
            type = "image/*"
            action = "android.intent.action.GET_CONTENT"
            // The local-only flag asks pickers to offer only images already on the device, and the
            // chooser lets the user pick which app handles the request.
            putExtra("android.intent.extra.LOCAL_ONLY", true)
        }
        (context as Activity).startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode)
    }
}
