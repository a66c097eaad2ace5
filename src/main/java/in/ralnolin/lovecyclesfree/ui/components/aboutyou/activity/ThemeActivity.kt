/*
 * Lets the user preview, pick and save a background theme. A list click sets the theme index on
 * the inherited themeManager. Index 1 falls back to a bundled drawable, indices 2 to 11 load a
 * stored image or download it first, and index 12 lets the user pick a gallery image that is
 * cropped to the screen's aspect ratio and saved. Images are decoded on the IO dispatcher and
 * shown on the main thread through updateBackgroundFromBitmap. The right title button saves the
 * choice, and the left one reloads the saved theme and closes.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity

import app.plan.ui.ThemeListAdapter
import analytics.AnalyticsEvents
import analytics.ClevertapPushMigration
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ThemeActivityBinding
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.soundcloud.android.crop.Crop
import `in`.ralnolin.lovecyclesfree.R
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.account.ThemeDownloader
import app.account.ThemeImageLoader
import app.util.CycleAppUtils
import app.util.ImagePicker
import javax.inject.Inject

/**
 * Serves as its own click, list-item and download listener, so ThemeDownloader reports back
 * through onSuccess and onFailure here.
 */
class ThemeActivity : ThemeBaseActivity(), View.OnClickListener, AdapterView.OnItemClickListener, ThemeDownloader.DownloadCallback {
    private var themeAdapter: ThemeListAdapter? = null
    @Inject lateinit var displayMetrics: DisplayMetrics
    @Inject lateinit var bitmapLoaderTask: ThemeImageLoader
    @Inject lateinit var downloadThemeTask: ThemeDownloader
    @Inject lateinit var imagePickerUtils: ImagePicker

    /**
     * Nullable, so every view access below goes through safe calls.
     */
    private var binding: ThemeActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ThemeActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Animation for this activity
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)

        // Set Title
        binding?.run {
            titleLayout.activityHeaderText.text = resources.getString(R.string.ThemeText)
            titleLayout.activityHeaderText.typeface = regularFont
            titleLayout.activityTitleRightButton.visibility = View.VISIBLE
            titleLayout.activityTitleLeftButton.visibility = View.VISIBLE
            titleLayout.activityTitleLeftButton.setBackgroundResource(R.drawable.but_date_picker_no_selector)
        }

        // Set Button Listeners
        binding?.titleLayout?.activityTitleRightButton?.setOnClickListener(this)
        binding?.titleLayout?.activityTitleLeftButton?.setOnClickListener(this)

        // Set Item click listener for list View
        binding?.themeListView?.onItemClickListener = this
        // Shows the bitmap themeManager already holds without animation; a null bitmap falls back
        // to the theme 1 drawable.
        updateBackgroundFromBitmap(isAnimated = false, bitmap = themeManager.getBitmap())

        val themeNamesArray = CycleAppUtils.getThemeNames(this)
        // The list rows follow the theme names in order, and onItemClick maps row position p to
        // theme index p + 1.
        themeAdapter = ThemeListAdapter(this, themeNamesArray)
        binding?.themeListView?.adapter = themeAdapter
    }

    override fun onStart() {
        super.onStart()
        AnalyticsEvents.sendScreenView("ThemePage", this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.activity_title_right_button -> {
                AnalyticsEvents.sendEvent("ui_theme_select", "button_press", "Theme" + themeManager.getThemeIndex(), this)
                // Premium users can save any selected theme.
                if (cycleTracker.isPremium()) {
                    themeManager.saveTheme(this)
                    finishActivity()
                } else {
                    // Without premium only theme 1 can be saved.
                    if (themeManager.getThemeIndex() == 1) {
                        themeManager.saveTheme(this)
                        finishActivity()
                    } else {
                        // Restores the saved theme and shows the upgrade dialog instead of
                        // finishing; the return skips the "Theme Set" event below, so it is sent
                        // only after a save.
                        readExistingTheme(true)
                        return
                    }
                }
                val attributes = HashMap<String, Any>()
                attributes["Theme"] = themeManager.getThemeIndex()
                AnalyticsEvents.sendEventWithParams(this, "Theme Set", attributes)

                ClevertapPushMigration.clearLegacyState(this)
            }

            R.id.activity_title_left_button -> {
                // Discards the preview: the saved theme is loaded back into themeManager before
                // the screen finishes.
                readExistingTheme()
            }
        }
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View, position: Int, id: Long) {
        // Row 0 becomes theme 1, so tapping row 4 selects theme 5.
        val currentIndex = position + 1
        if (currentIndex == 1) {
            themeManager.setThemeIndex(currentIndex)
            // Passing null clears the image view and themeManager's bitmap and shows the theme 1
            // drawable.
            updateBackgroundFromBitmap(isAnimated = false, bitmap = null)
            val fadeInAnim: Animation = AnimationUtils.loadAnimation(this, R.anim.background_fade_in)
            binding?.themePageImageView?.animation = fadeInAnim

            themeAdapter?.notifyDataSetChanged()
            return
        }

        // Themes 2 to 11 have images stored under the app's private "themes" folder, fetched over
        // the network when absent.
        if (currentIndex in 2..11) {
            themeManager.setThemeIndex(currentIndex)
            val backgroundImageName: String = themeManager.getBackgroundImageName()
            // A stored file is reused without checking the network.
            if (hasThemeFile(currentIndex, backgroundImageName)) {
                loadThemeBitmap(backgroundImageName)
                themeAdapter?.notifyDataSetChanged()
                return
            }

            if (CycleAppUtils.isNetworkConnecting(this)) {
                val externalMemoryAvailable = CycleAppUtils.getAvailableStorageBytes()
                // The threshold is 10 * 1024 * 1024 = 10,485,760 bytes of free storage.
                if (externalMemoryAvailable < 10 * 1024 * 1024) {
                    // Limit below 10MB
                    val tenXML = resources.getString(R.string.MemoryFullText)
                    showDialogMessage(tenXML)
                    themeAdapter?.notifyDataSetChanged()
                } else {
                    // The theme index, file name and this activity as callback must be set before
                    // download() runs.
                    downloadThemeTask.setTheme(currentIndex, backgroundImageName, this)

                    lifecycleScope.launch(Dispatchers.Main) {
                        downloadThemeTask.download()
                    }
                }
                return
            }

            // Not Network Connected
            val twoXML: String = resources.getString(R.string.ConnectionErrorText)
            showDialogMessage(twoXML)
            themeAdapter?.notifyDataSetChanged()
            return
        }

        // Theme 12 is a custom image, so only free storage is checked and no network is needed.
        if (currentIndex == 12) {
            val externalMemoryAvailable = CycleAppUtils.getAvailableStorageBytes()
            if (externalMemoryAvailable < 10 * 1024 * 1024) {
                // Limit below 10MB
                val tenXML = resources.getString(R.string.MemoryFullText)
                showDialogMessage(tenXML)
                themeAdapter?.notifyDataSetChanged()
            } else {
                // Request code 1 is matched both in onActivityResult and in
                // onRequestPermissionsResult.
                imagePickerUtils.requestCode = 1
                imagePickerUtils.launch()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setPageNavigated(true)
        // setPageNavigated runs even for cancelled results, and only RESULT_OK results are
        // processed.
        if (resultCode != RESULT_OK) return

        when (requestCode) {
            // Second step of the custom image flow: the cropped image is decoded and saved as the
            // theme 12 background.
            Crop.REQUEST_CROP -> {
                themeManager.setThemeIndex(12)
                val imageUri = Crop.getOutput(data)
                try {
                    val bitmap: Bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, imageUri)
                    val themeFolder: File = this.getDir("themes", Context.MODE_PRIVATE)
                    // Uses the same folder naming as hasThemeFile, so a later tap on theme 12 can
                    // find the file.
                    val themeAppFolder = File(themeFolder, "theme" + themeManager.toTwoDigitString(12))
                    themeAppFolder.mkdir()
                    val customImageFile = File(themeAppFolder, "theme12_bg_image.png")

                    // use closes the stream even if compress throws; PNG is lossless, so the
                    // quality value 100 has no effect.
                    FileOutputStream(customImageFile).use { fileOutputStream ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                    }
                } catch (e: Exception) {
                    // A failed save is only logged, and loadThemeBitmap below still runs with the
                    // theme 12 file name.
                    e.printStackTrace()
                }
                loadThemeBitmap("theme12_bg_image.png")
                themeAdapter?.notifyDataSetChanged()
            }

            // First step of the custom image flow: the gallery result is sent to the cropper.
            1 -> {
                val screenHeight = displayMetrics.heightPixels
                val screenWidth = displayMetrics.widthPixels
                // A 1080 x 1920 screen has gcd 120, so the crop aspect becomes 9:16.
                val gcd = CycleAppUtils.gcd(screenWidth, screenHeight)
                val widthRatio = screenWidth / gcd
                val heightRatio = screenHeight / gcd
                val imageUri = data?.data
                // The crop is written to a "cropped" file in the cache directory, and its Uri
                // comes back in the REQUEST_CROP result.
                val destination = Uri.fromFile(File(this.cacheDir, "cropped"))
                Crop.of(imageUri, destination).withAspect(widthRatio, heightRatio).start(this)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Request code 103 is handled here; any other code goes to the superclass.
        if (requestCode == 103) {
            try {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    when (imagePickerUtils.requestCode) {
                        1 -> {
                            // Picker request code 1 reopens the gallery once access is granted.
                            imagePickerUtils.launchGallery()
                        }
                    }
                } else {
                    if (permissions.isNotEmpty()) {
                        // A message is shown only when the system will not show a rationale for
                        // the denied permission.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                            val permissionXML = resources.getString(R.string.StoragePermissionGrantMessage)
                            showDialogMessage(permissionXML)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onSuccess(themeImageFileName: String?, currentTheme: Int, observer: TransferObserver?) {
        try {
            // The image is loaded only when the download reports a non-null TransferObserver.
            if (observer != null) {
                loadThemeBitmap(themeImageFileName)
                themeAdapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFailure() {
        // Error download image from amazon server
        val web1XML = resources.getString(R.string.ServerErrorText1) + "\n" + resources.getString(R.string.ServerErrorText2)
        showDialogMessage(web1XML)
        themeAdapter?.notifyDataSetChanged()
    }

    /**
     * The file name is stored on the shared loader before the coroutine reads it. The image is
     * decoded on IO and applied on Main, and a null result leaves the current background
     * unchanged.
     */
    private fun loadThemeBitmap(currentTheme: String?) {
        bitmapLoaderTask.setThemeFileName(currentTheme)

        lifecycleScope.launch(Dispatchers.IO) {
            val loadedBitmap = bitmapLoaderTask.loadThemeBitmap()
            withContext(Dispatchers.Main) {
                if (loadedBitmap != null) {
                    themeManager.setBitmap(loadedBitmap)
                    updateBackgroundFromBitmap(isAnimated = true, bitmap = loadedBitmap)
                }
            }
        }
    }

    /**
     * Reloads the saved theme and its image on IO, then stores the bitmap on Main even when it is
     * null. It then shows the premium dialog when isShowMessage is true and finishes otherwise.
     */
    private fun readExistingTheme(isShowMessage: Boolean = false) {
        lifecycleScope.launch(Dispatchers.IO) {
            themeManager.loadTheme(this@ThemeActivity)
            bitmapLoaderTask.setThemeFileName(themeManager.getBackgroundImageName())
            val loadedBitmap = bitmapLoaderTask.loadThemeBitmap()
            withContext(Dispatchers.Main) {
                themeManager.setBitmap(loadedBitmap)
                if (isShowMessage) {
                    val upgradeXML = resources.getString(R.string.ThemeUpgradeText)
                    binding?.commonPassiveDialogView?.showPremiumDialog(upgradeXML, "upgrade_clicked_themes")
                } else {
                    finishActivity()
                }
            }
        }
    }

    /**
     * Non-null bitmaps are shown directly. A null bitmap also clears themeManager's bitmap and
     * sets the theme 1 drawable as the background.
     */
    private fun updateBackgroundFromBitmap(isAnimated: Boolean, bitmap: Bitmap?) {
        // Update the background image with the current bitmap
        try {
            if (bitmap != null) {
                binding?.themePageImageView?.setImageBitmap(bitmap)
            } else {
                binding?.themePageImageView?.setImageBitmap(null)
                themeManager.setBitmap(null)
                binding?.themePageImageView?.setBackgroundResource(R.drawable.theme1_bg_image)
            }
        } catch (e: Error) {
            e.printStackTrace()
        }
        // The fade-in is attached only for animated updates, which come from newly loaded images.
        if (isAnimated) {
            val fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.background_fade_in)
            binding?.themePageImageView?.animation = fadeInAnim
        }
    }

    private fun showDialogMessage(message: String) {
        binding?.commonPassiveDialogView?.showDefaultDialog(descText = message)
    }

    private fun hasThemeFile(themeIndex: Int, backgroundImageName: String): Boolean {
        val themeFolder: File = this.getDir("themes", Context.MODE_PRIVATE)
        val themeAppFolder = File(themeFolder, "theme" + themeManager.toTwoDigitString(themeIndex))
        // Creates the theme folder as a side effect when it does not exist yet; mkdir's result is
        // ignored.
        themeAppFolder.mkdir()
        val bgImageFile = File(themeAppFolder, backgroundImageName)
        // Only the file's existence is checked, not its contents.
        return bgImageFile.exists()
    }

}
