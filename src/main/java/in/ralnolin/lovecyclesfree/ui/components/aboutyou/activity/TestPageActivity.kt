/*
 * Provides a developer test screen with several tools. It switches two preference flags, opens a
 * range of screens with fixed extras that name this page as the caller, and exports the app
 * database through a share chooser. It can also save the current theme bitmap to the media store
 * and copy the stored messaging token to the clipboard. All actions arrive through onClick, which
 * returns after the first matching id. The two storage actions first call requestStoragePermission
 * with request code 1 or 2. When a runtime request is needed, onRequestPermissionsResult maps the
 * same code back to pullDatabase or saveThemeImage. As in the settings screen, the navigating flag
 * set by onClick picks the animation in the next onResume.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import app.ui.base.BaseActivity
import app.ui.binding.TestPageBinding
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.ui.components.cycletracker.StartCycleActivity
import `in`.ralnolin.lovecyclesfree.ui.components.cycletracker.StartDurationActivity
import `in`.ralnolin.lovecyclesfree.ui.components.misc.activity.RateAppActivity
import `in`.ralnolin.lovecyclesfree.ui.components.sigin.AccountDeletedActivity
import `in`.ralnolin.lovecyclesfree.ui.components.sigin.SignupLoginActivity
import `in`.ralnolin.lovecyclesfree.ui.components.sigin.UnauthorizedActivity
import prefs.PreferenceUtils
import app.util.NavigationIntents
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Random

class TestPageActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set by navigating clicks, and also by the export, image and token buttons. Read and cleared
     * in onResume.
     */
    private var navigating: Boolean = false
    /**
     * In-memory copy of the IsTestPremiumEnabled preference, loaded in onCreate. The toggle in
     * onClick updates the field and the preference together so they stay in step.
     */
    private var premiumTestEnabled: Boolean = false
    /**
     * In-memory copy of IsTestAdsEnabled, kept in step with the preference in the same way as
     * premiumTestEnabled.
     */
    private var testAdsEnabled: Boolean = false

    private var binding: TestPageBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TestPageBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        val testPageBinding = binding ?: return
        testPageBinding.titleLayout.activityHeaderText.typeface = regularFont
        testPageBinding.titleLayout.activityHeaderText.text = String.format("%s", "Test Page")
        testPageBinding.titleLayout.activityTitleLeftButton.visibility = View.VISIBLE
        testPageBinding.titleLayout.activityTitleLeftButton.setBackgroundResource(R.drawable.but_prev_selector)
        // Routed through the companion helper, which only calls finishActivity on this activity.
        testPageBinding.titleLayout.activityTitleLeftButton.setOnClickListener { view: View? -> onBackButtonClick(this, view) }
        testPageBinding.testPrimaryAccountText.typeface = fontUtils.getTypeface(this, 2)
        // Shows the PrimaryAccount preference. An unset value falls back to the empty default, so
        // the text reads "Primary: ".
        testPageBinding.testPrimaryAccountText.text = String.format("Primary: %s", PreferenceUtils.getValue(this, "PrimaryAccount", ""))
        premiumTestEnabled = PreferenceUtils.getBooleanValue(this, "IsTestPremiumEnabled", false)
        testAdsEnabled = PreferenceUtils.getBooleanValue(this, "IsTestAdsEnabled", false)
        testPageBinding.enablePremium.typeface = fontUtils.getTypeface(this, 2)
        testPageBinding.enablePremium.setOnClickListener(this)
        testPageBinding.enablePremium.text = String.format("%s", "Enable Premium")
        // The label is first set to the enable text and replaced only when the stored flag is
        // already on, so the button always names the action it will take.
        if (premiumTestEnabled) testPageBinding.enablePremium.text = String.format("%s", "Disable Premium")
        testPageBinding.enableTestAds.typeface = fontUtils.getTypeface(this, 2)
        testPageBinding.enableTestAds.setOnClickListener(this)
        testPageBinding.enableTestAds.text = String.format("%s", "Enable Test Ads")
        if (testAdsEnabled) testPageBinding.enableTestAds.text = String.format("%s", "Disable Test Ads")
        testPageBinding.testPageLoginText.typeface = fontUtils.getTypeface(this, 2)
        testPageBinding.testPageLoginText.setOnClickListener(this)
        testPageBinding.testPageDeleteText.typeface = fontUtils.getTypeface(this, 2)
        testPageBinding.testPageDeleteText.setOnClickListener(this)
        testPageBinding.testPageProductTourText.typeface = fontUtils.getTypeface(this, 2)
        testPageBinding.testPageProductTourText.setOnClickListener(this)
        testPageBinding.testPageWhatsNewText.typeface = fontUtils.getTypeface(this, 2)
        testPageBinding.testPageWhatsNewText.setOnClickListener(this)
        testPageBinding.testRateAppPage.typeface = fontUtils.getTypeface(this, 2)
        testPageBinding.testRateAppPage.setOnClickListener(this)
        testPageBinding.testStartCyclePage.typeface = fontUtils.getTypeface(this, 2)
        testPageBinding.testStartCyclePage.setOnClickListener(this)
        testPageBinding.testStartDurationPage.typeface = fontUtils.getTypeface(this, 2)
        testPageBinding.testStartDurationPage.setOnClickListener(this)
        testPageBinding.btnPullDb.typeface = fontUtils.getTypeface(this, 2)
        testPageBinding.btnPullDb.setOnClickListener(this)
        testPageBinding.btnSaveCurrentThemeImage.typeface = fontUtils.getTypeface(this, 2)
        testPageBinding.btnSaveCurrentThemeImage.setOnClickListener(this)
        testPageBinding.btnFirebaseToken.typeface = fontUtils.getTypeface(this, 2)
        testPageBinding.btnFirebaseToken.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Returning from a child screen plays stay/slide_out_bottom. The first display slides in
        // from the left.
        if (navigating) overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom) else overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        themeImageHelper.applyBackground(binding?.testPageImageView)
        navigating = false
    }

    override fun onClick(view: View) {
        val id = view.id
        // Default toast text. Only the two toggle branches use it, and each may overwrite it when
        // switching off.
        var message = "Test Premium Feature Enable"
        if (id == R.id.test_page_login_text) {
            navigating = true
            val navigateBundle = Bundle()
            navigateBundle.putString("PageNavigate", "TestPage")
            val loginIntent = Intent(this@TestPageActivity, UnauthorizedActivity::class.java)
            loginIntent.putExtras(navigateBundle)
            NavigationIntents.startIntentWithAppLock(this@TestPageActivity, loginIntent, true)
            return
        }
        if (id == R.id.test_page_delete_text) {
            navigating = true
            val deleteBundle = Bundle()
            deleteBundle.putString("DeleteEmailID", "TestPage")
            val deleteIntent = Intent(this@TestPageActivity, AccountDeletedActivity::class.java)
            deleteIntent.putExtras(deleteBundle)
            NavigationIntents.startIntentWithAppLock(this@TestPageActivity, deleteIntent, true)
            return
        }
        if (id == R.id.test_page_product_tour_text) {
            navigating = true
            val goSignUpIntent = Intent(this@TestPageActivity, SignupLoginActivity::class.java)
            NavigationIntents.startIntentWithAppLock(this@TestPageActivity, goSignUpIntent, true)
            return
        }
        if (id == R.id.test_page_whats_new_text) {
            navigating = true
            val whatsnewBundle = Bundle()
            whatsnewBundle.putString("SelectedPage", "TestPage")
            // Passes 0 as OldVersionCode in place of a real previous version.
            whatsnewBundle.putInt("OldVersionCode", 0)
            val whatsnewIntent = Intent(this@TestPageActivity, WhatsNewActivity::class.java)
            whatsnewIntent.putExtras(whatsnewBundle)
            NavigationIntents.startIntentWithAppLock(this@TestPageActivity, whatsnewIntent, true)
            return
        }
        if (id == R.id.test_rate_app_page) {
            navigating = true
            val rateappBundle = Bundle()
            rateappBundle.putString("RatePageTriggerBy", "User")
            val rateappIntent = Intent(this@TestPageActivity, RateAppActivity::class.java)
            rateappIntent.putExtras(rateappBundle)
            NavigationIntents.startIntentWithAppLock(this@TestPageActivity, rateappIntent, true)
            return
        }
        if (id == R.id.test_start_cycle_page) {
            navigating = true
            val nextPageBundle = Bundle()
            nextPageBundle.putString("TriggeredFrom", "TestPage")
            val startCycleIntent = Intent(this@TestPageActivity, StartCycleActivity::class.java)
            startCycleIntent.putExtras(nextPageBundle)
            NavigationIntents.startIntentWithAppLock(this@TestPageActivity, startCycleIntent, true)
            return
        }
        if (id == R.id.test_start_duration_page) {
            navigating = true
            val durationBundle = Bundle()
            durationBundle.putString("SelectedPage", "TestPage")
            val startDurationIntent = Intent(this@TestPageActivity, StartDurationActivity::class.java)
            startDurationIntent.putExtras(durationBundle)
            NavigationIntents.startIntentWithAppLock(this@TestPageActivity, startDurationIntent, true)
            return
        }
        if (id == R.id.btn_pull_db) {
            navigating = true
            // requestStoragePermission returns true when access is already usable, so the export
            // runs at once. When it returns false, a system request is pending and pullDatabase
            // runs later from onRequestPermissionsResult with code 1.
            if (requestStoragePermission(1)) pullDatabase()
            return
        }
        if (id == R.id.btn_save_current_theme_image) {
            navigating = true
            // Same pattern as the database export, using code 2 and saveThemeImage.
            if (requestStoragePermission(2)) saveThemeImage()
            return
        }
        if (id == R.id.btn_firebase_token) {
            navigating = true
            // An unset token falls back to the empty default and is still copied.
            val token = PreferenceUtils.getValue(this, "Fcm_Token", "")
            val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val tokenData = ClipData.newPlainText("Token Copied", token)
            clipboardManager.setPrimaryClip(tokenData)
            Toast.makeText(this, "Token Copied", Toast.LENGTH_SHORT).show()
            return
        }
        // Flips the field, persists the new value, swaps the label and shows a toast. Switching on
        // keeps the default message.
        if (id == R.id.enable_premium) {
            if (premiumTestEnabled) {
                premiumTestEnabled = false
                PreferenceUtils.setValue(this, "IsTestPremiumEnabled", false)
                binding?.enablePremium?.text = String.format("%s", "Enable Premium")
                message = "Test Premium Feature Disable"
            } else {
                premiumTestEnabled = true
                PreferenceUtils.setValue(this, "IsTestPremiumEnabled", true)
                binding?.enablePremium?.text = String.format("%s", "Disable Premium")
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            return
        }
        // Last branch, so it ends without a return.
        if (id == R.id.enable_test_ads) {
            if (testAdsEnabled) {
                testAdsEnabled = false
                PreferenceUtils.setValue(this, "IsTestAdsEnabled", false)
                binding?.enableTestAds?.text = String.format("%s", "Enable Test Ads")
                message = "Test Premium Feature Disable"
            } else {
                testAdsEnabled = true
                PreferenceUtils.setValue(this, "IsTestAdsEnabled", true)
                binding?.enableTestAds?.text = String.format("%s", "Disable Test Ads")
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun pullDatabase() {
        // java.io.File collapses the doubled separators, so this resolves to the app's databases
        // folder under the data directory.
        val sDb = "//data//" + packageName + "//databases//LoveCycles.db"
        val db = File(Environment.getDataDirectory(), sDb)
        // A missing file only produces a toast. Errors from copying or sharing are printed to the
        // log and not shown to the user.
        if (db.exists()) {
            try {
                shareDatabase(copyDatabaseToExternal(db))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            Toast.makeText(this, "Db file not found", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns null when external storage cannot be written. Once the destination is assigned it is
     * returned, even if the source is missing or the copy throws. shareDatabase then receives that
     * File.
     */
    private fun copyDatabaseToExternal(source: File): File? {
        var destination: File? = null
        try {
            val externalFolder = Environment.getExternalStorageDirectory()
            if (externalFolder.canWrite()) {
                destination = File(externalFolder, "LoveCyclesBackup.db")
                if (source.exists()) {
                    val inputStream = FileInputStream(source)
                    val inputChannel = inputStream.channel
                    val outputStream = FileOutputStream(destination)
                    val outputChannel = outputStream.channel
                    // Copies the full source length into the destination, starting at position 0.
                    outputChannel.transferFrom(inputChannel, 0, inputChannel.size())
                    inputChannel.close()
                    outputChannel.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return destination
    }

    /**
     * Returns true when the caller may act at once. Returns false when a permission request has
     * been started and the action must wait for onRequestPermissionsResult. The code passed in
     * comes back there as requestCode.
     */
    private fun requestStoragePermission(storagePermissionCode: Int): Boolean {
        var isPermissionGranted = true
        // From Android 10 on no runtime request is made
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true
        }
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Below Android 10, only WRITE_EXTERNAL_STORAGE is checked. A missing grant triggers the
        // request.
        if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, storagePermissionCode)
            isPermissionGranted = false
        }
        return isPermissionGranted
    }

    /**
     * Maps the request codes used by onClick back to their actions. An empty grantResults array,
     * as when a request is cancelled, is treated as denied. Any unknown code only shows the denial
     * toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        try {
            // ShowAppLock is cleared only when an app lock value is stored. This runs before the
            // result is dispatched.
            if (!TextUtils.isEmpty(PreferenceUtils.getValue(this, "AppLock", ""))) {
                PreferenceUtils.setValue(this, "ShowAppLock", false)
            }
            when (requestCode) {
                1 -> {
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        pullDatabase()
                    } else {
                        Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
                    }
                }

                2 -> {
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        saveThemeImage()
                    } else {
                        Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
                    }
                }

                else -> {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the theme bitmap as a JPEG at quality 100 into a new media store image row. Returns
     * silently if the insert gives no URI or no output stream can be opened. Exceptions go to the
     * log only.
     */
    private fun saveThemeImage() {
        var url = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        var success: OutputStream?
        val resolver = this@TestPageActivity.contentResolver
        // From Android 10 the collection URI is taken for the primary external volume. Older
        // versions use the default external images collection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            url = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        }
        val random = Random()
        // nextInt(10000) yields 0 to 9999, so names can repeat across saves.
        val number = random.nextInt(10000)
        val imageName = "image_$number.jpg"
        val contentValues = ContentValues()
        // For number 42 the stored display name is "/CurrentThemeImagesimage_42.jpg.jpg".
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "/CurrentThemeImages${imageName}.jpg")
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        val uriSaveImage = resolver.insert(url, contentValues)

        try {
            val bitmap: Bitmap = themeImageHelper.bitmap
            if (uriSaveImage == null) return
            success = resolver.openOutputStream(uriSaveImage)
            if (success == null) return
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, success)
            success.flush()
            success.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null file, which comes from an unwritable external folder, only shows a failure toast.
     */
    private fun shareDatabase(file: File?) {
        if (file != null) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.setType("*/*")
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Maya db")
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Maya db")
            // The file is wrapped in a content URI from FileProvider for the given authority. The
            // flag on the next line grants the receiving app read access to that URI.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.example.android.fileprovider", file))
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            NavigationIntents.startIntentWithAppLock(this, Intent.createChooser(shareIntent, "Pick an Email provider"), true)
        } else {
            Toast.makeText(this, "Share Db failed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * onBackButtonClick takes the activity as a parameter, so the lambda in onCreate can call it
     * without holding any state in the companion.
     */
    companion object {
        private fun onBackButtonClick(activity: TestPageActivity, view: View?) {
            activity.finishActivity()
        }
    }
}
