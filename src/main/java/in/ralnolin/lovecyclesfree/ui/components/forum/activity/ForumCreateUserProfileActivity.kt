/*
 * Lets the signed-in user create or edit a forum profile with a user name, location, profession,
 * an about text and a square-cropped picture. onCreate builds the screen, and
 * loadActiveUserProfile then fills it from the local database when a forum user id is stored for
 * the active account. The save button checks the fields, then either uploads the picked image
 * first, with onTokenReceived going on to submitProfile, or calls submitProfile directly. The
 * fields imageFile, profilePic, forumUserId and progressDialog carry state between these
 * callbacks, and result codes 100, 101 and 116 tell the caller how the screen closed.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.forum.activity

import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import analytics.AnalyticsEvents
import app.analytics.PhotoUploadPresenter
import app.database.DatabaseFacade
import app.forum.api.ProfileSaveTask
import app.request.forum.ForumProfileRequest
import app.request.forum.ForumUserProfileBuilder
import app.image.BitmapUtils
import prefs.PreferenceUtils
import app.ui.binding.ActivityForumCreateProfileBinding
import app.util.AppLogger
import app.util.CycleAppUtils
import app.util.ImagePicker
import app.util.MediaFileResolver
import app.util.NavigationIntents
import app.callbacks.TwoStageListener
import ui.ForumProfileSaveView
import app.view.ForumCommentUploadView
import listeners.ForumUserProfileListener
import calendar.dialogs.ConfirmationDialogFragment
import com.soundcloud.android.crop.Crop
import dagger.hilt.android.AndroidEntryPoint
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.CycleTracker
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.type.ErrorStatusType
import `in`.ralnolin.lovecyclesfree.ui.components.sigin.SignupLoginActivity
import java.io.File
import java.util.HashMap
import java.util.regex.Pattern
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts at once as click handler, upload view, save view, confirmation dialog listener and
 * error-view listener, so each presenter and dialog is handed this activity as its callback
 * target.
 */
@AndroidEntryPoint
class ForumCreateUserProfileActivity : ForumCreateUserProfileActivityBase(),
    View.OnClickListener, ForumCommentUploadView, ForumProfileSaveView, TwoStageListener,
    ForumUserProfileListener {
    /**
     * Saves the profile; submitProfile initialises it with a method code and a freshly built
     * request before each save, with this activity as the view.
     */
    @Inject
    lateinit var forumUserProfileCreateUpdatePresenter: ProfileSaveTask

    /**
     * Uploads the cropped image file; it is initialised anew on each save that has a picture, with
     * this activity as the callback view, and onTokenReceived or onImageUploadError handle the
     * outcome.
     */
    @Inject
    lateinit var mayaImageUploadPresenter: PhotoUploadPresenter

    /**
     * Turns the crop output URI into file info whose path is compressed for upload; a null result
     * ends the crop handling early.
     */
    @Inject
    lateinit var fileUtil: MediaFileResolver

    /**
     * Its request code is set to 1 before launching, which routes the pick to the crop step; it
     * also compresses the cropped file and can launch the gallery directly once permission is
     * granted.
     */
    @Inject
    lateinit var imagePickerUtils: ImagePicker
    /**
     * Compressed cropped picture waiting to be uploaded; null until a crop succeeds, and while
     * null the save skips the upload step.
     */
    private var imageFile: File? = null
    /**
     * One progress dialog shared by all flows: created and shown when a save starts or restarts,
     * and dismissed by the upload error, save success, save failure and hideSendingDialog
     * callbacks.
     */
    private var progressDialog: Dialog? = null
    /**
     * Forum user id stored for the active account; null or empty means a new profile, which
     * selects the create method and writes default notification settings on save.
     */
    private var forumUserId: String? = null
    /**
     * Server key of the picture sent with the profile; taken from the stored profile or from an
     * upload response, and sent as an empty string while null.
     */
    private var profilePic: String? = null
    private var binding: ActivityForumCreateProfileBinding? = null

    /**
     * When the picture upload fails, the progress dialog is closed and a confirmation dialog is
     * shown with this activity as listener, so onFirstStage can go on to save the profile without
     * the new picture key.
     */
    override fun onImageUploadError(status: MayaStatus) {
        if (progressDialog != null) progressDialog!!.dismiss()
        val dialog = ConfirmationDialogFragment()
        val b = Bundle()
        b.putString("DialogTitleKey", getString(R.string.ImageUploadErrorTitle))
        b.putString("DialogDescKey", getString(R.string.ImageUploadProfileErrorDesc))
        b.putBoolean("IsHideDialogCancelButton", false)
        dialog.setArguments(b)
        dialog.show(supportFragmentManager, "dialog")
        dialog.setListener(this)
    }

    override fun onUploadResponse(response: String, i: Int) {
    }

    /**
     * Expects a JSON object whose keys array holds the uploaded picture's key first, e.g.
     * {"keys":["k1"]} sets profilePic to k1 and then submits the profile. On a JSON error only the
     * stack trace is printed and nothing is submitted.
     */
    override fun onTokenReceived(response: String) {
        try {
            val jsonObject = JSONObject(response)
            val imageKeyArray = jsonObject.getJSONArray("keys")
            profilePic = imageKeyArray[0] as String
            submitProfile()
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }

    /**
     * A successful save closes the screen with result code 100.
     */
    override fun onProfileSaved() {
        if (progressDialog != null) progressDialog!!.dismiss()
        this.setResult(100)
        this.finishActivity()
    }

    /**
     * Only a resource conflict gets a visible message, placed on the user name field as a
     * duplicate-name error; other failures just close the progress dialog.
     */
    override fun onProfileSaveFailed(status: MayaStatus) {
        if (progressDialog != null) progressDialog!!.dismiss()
        if (status.statusType == ErrorStatusType.RESOURCE_CONFLICT_ERROR) {
            if (binding != null) {
                val b = binding!!
                b.userNameEdit.requestFocus()
                b.userNameEdit.isCursorVisible = true
                CycleAppUtils.setColoredError(
                    b.userNameEdit,
                    resources.getString(R.string.DuplicateUserNameError)
                )
            }
        }
    }

    override fun hideSendingDialog() {
        if (progressDialog != null) progressDialog!!.dismiss()
    }

    /**
     * App lock handling runs first for every result, since returning from the gallery or the crop
     * screen comes back through here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        NavigationIntents.applyAppLock(this, true)
        // Request code 1 matches the code set on imagePickerUtils before launching the picker; the
        // picked image goes to a square crop that writes to the file named cropped in the app's
        // files directory.
        if (requestCode == 1 && resultCode == RESULT_OK && intent != null && intent.data != null) {
            val imageUri = intent.data
            if (imageUri != null) {
                Crop.of(
                    imageUri, Uri.fromFile(
                        File(
                            this.filesDir, "cropped"
                        )
                    )
                )
                    .asSquare().start(this)
            }
        } else if (requestCode == 6709) {
            // result of the crop screen
            try {
                // Each missing step (no intent, no crop output, empty path) ends in the same image
                // error toast; exceptions such as a failed bitmap decode are only printed, leaving
                // imageFile as it was.
                var uri: Uri? = null
                if (intent != null) {
                    uri = Crop.getOutput(intent)
                    if (uri != null) {
                        // A null file info returns at once, with no toast and before
                        // super.onActivityResult is reached.
                        val fileInfo = fileUtil.resolveFileInfo(uri.toString()) ?: return
                        val path = fileInfo.path
                        if (!TextUtils.isEmpty(path)) {
                            // The decoded bitmap only feeds the on-screen preview; the file that
                            // is uploaded comes from compressing the resolved path.
                            val bitmap = MediaStore.Images.Media.getBitmap(
                                this.getContentResolver(), uri
                            )
                            if (binding != null) {
                                val b = binding!!
                                if (b.userProfileImage != null) b.userProfileImage.setBitmap(
                                    BitmapUtils().processBitmap(bitmap)
                                )
                            }
                            val filePath = imagePickerUtils.compressImage(
                                path,
                                1
                            )
                            // Setting imageFile makes the next save upload this picture before
                            // sending the profile.
                            imageFile = File(filePath)
                        } else {
                            Toast.makeText(
                                this, getString(R.string.ImageErrorMessage), Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            this, getString(R.string.ImageErrorMessage), Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        this, getString(R.string.ImageErrorMessage), Toast.LENGTH_SHORT
                    )
                        .show()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var showRationale = false
        // Request code 103 is answered by opening the gallery when the first permission was
        // granted.
        if (requestCode == 103) {
            if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imagePickerUtils.launchGallery()
            } else if (permissions.size != 0) {
                // After a denial, a false rationale answer usually means the system will not ask
                // again, so a dialog explains how to grant storage access instead.
                showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    permissions[0]
                )
                if (!showRationale && binding != null && binding!!.commonPassiveDialog != null) {
                    val infoText = getString(R.string.StoragePermissionGrantMessage)
                    binding!!.commonPassiveDialog.showDefaultDialog(descText = infoText)
                }
            }
        }
    }

    /**
     * Opens sign-in and closes this screen with result code 116.
     */
    override fun onErrorViewClick() {
        NavigationIntents.startIntent(
            this,
            Intent(this, SignupLoginActivity::class.java)
        )
        setResult(116)
        this.finishActivity()
    }

    /**
     * Does nothing without a binding or a stored forum user id, so a new user keeps the empty,
     * editable form set up in onCreate.
     */
    private fun loadActiveUserProfile() {
        if (binding != null) {
            val emailId = PreferenceUtils.getValue(this, "ActiveAccount", "")
            // The preference key is the account name followed by _ForumUserID, e.g. account a1
            // reads the key a1_ForumUserID.
            forumUserId = PreferenceUtils.getValue(
                this,
                "@activeAccount_ForumUserID".replace("@activeAccount", emailId), ""
            )
            if (forumUserId != null && !TextUtils.isEmpty(forumUserId)) {
                val pf = DatabaseFacade().getForumUserProfile(this, emailId)
                if (pf != null) {
                    val user = pf.profile
                    if (user != null) {
                        binding!!.profileTitleText.visibility = View.VISIBLE
                        // The profession row appears only when a profession is stored; once
                        // visible it also becomes a required field when saving.
                        if (!TextUtils.isEmpty(user.profession)) {
                            binding!!.professionLayout.visibility = View.VISIBLE
                            binding!!.professionEdit.setText(user.profession)
                        }
                        binding!!.userProfileImage.loadUserImage(user)
                        // Keeping the stored picture key lets a save without a new picture resend
                        // the current one.
                        if (user.pic != null) profilePic = user.pic
                        if (user.alias != null) {
                            // An existing alias is shown greyed out and disabled, so the user name
                            // cannot be changed once set.
                            binding!!.userNameEdit.setText(user.alias)
                            binding!!.userNameEdit.setTextColor(
                                ContextCompat.getColor(
                                    this, R.color.disable_grey_color
                                )
                            )
                            binding!!.userNameEdit.isEnabled = false
                        }
                        if (user.location != null) binding!!.locationEdit.setText(user.location)
                        if (user.about != null) binding!!.forumAboutYouEdit.setText(user.about)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView, which is why the binding is
        // inflated and attached only afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ActivityForumCreateProfileBinding.inflate(layoutInflater)
        setContentView((binding?.root))

        if (binding != null) {
            networkUtils.applyBackground(binding!!.profilePageImage)
            binding!!.profileLayout.setOnClickListener(this)
            binding!!.titleLayout.forumTitleHeaderText.text = ""
            binding!!.titleLayout.forumTitleRightButton.visibility = View.VISIBLE
            CycleAppUtils.setTintedDrawableText(
                this,
                binding!!.titleLayout.forumTitleRightButton,
                R.drawable.but_date_picker_yes_selector,
                Color.WHITE
            )
            binding!!.titleLayout.forumTitleRightButton.setOnClickListener(this)
            binding!!.titleLayout.forumTitleLeftButton.visibility = View.VISIBLE
            CycleAppUtils.setTintedDrawableText(
                this,
                binding!!.titleLayout.forumTitleLeftButton,
                R.drawable.but_prev_selector,
                Color.WHITE
            )
            binding!!.titleLayout.forumTitleLeftButton.setOnClickListener(this)
            binding!!.profileTitleText.visibility = View.VISIBLE
            binding!!.userProfileImage.setOnClickListener(this)
            binding!!.userNameEdit.setOnClickListener(this)
            // These defaults (editable name, hidden profession) are set before
            // loadActiveUserProfile, which may override them for an existing profile.
            binding!!.userNameEdit.isEnabled = true
            // Each setSelection puts the cursor at the end of that field's current text.
            binding!!.userNameEdit.setSelection(binding!!.userNameEdit.text.length)
            binding!!.locationEdit.isEnabled = true
            binding!!.locationEdit.setSelection(binding!!.locationEdit.text.length)
            binding!!.professionLayout.visibility = View.GONE
            binding!!.professionEdit.setOnClickListener(this)
            binding!!.professionEdit.setSelection(binding!!.professionEdit.text.length)
            binding!!.forumAboutYouEdit.setSelection(binding!!.forumAboutYouEdit.text.length)
            binding!!.forumAboutYouEdit.setOnTouchListener { v: View, event: MotionEvent ->
                handleAboutYouTouch(
                    v,
                    event
                )
            }
            binding!!.errorView.visibility = View.GONE
            // Without an auth token, the save button is hidden and the error view sends the user
            // to sign-in through onErrorViewClick.
            if (TextUtils.isEmpty(CycleTracker.getInstance(this).getAuthToken(this))) {
                binding!!.titleLayout.forumTitleRightButton.visibility = View.GONE
                binding!!.errorView.setErrorViewClickListener(this)
                binding!!.errorView.showServerErrorWithMessage(getString(R.string.ErrorMessageForSignupLoginFormatted))
            }
            binding!!.termsConditionText.setOnClickListener(this)
            CycleAppUtils.setTermsText(
                getString(R.string.TnCAcceptText),
                getString(R.string.ViewTermsLinkText),
                binding!!.termsConditionText
            )
        }
        if (intent.extras != null) {
            var triggeredFrom: String? = null
            if (intent.extras != null && intent.extras!!
                    .containsKey("ForumProfilePageTriggerFrom")
            ) triggeredFrom = intent.extras!!.getString(
                "ForumProfilePageTriggerFrom"
            )
            // Only a non-empty trigger extra makes the screen slide in and log a Profile Created
            // event with that trigger under Triggered From.
            if (intent.extras != null && !TextUtils.isEmpty(triggeredFrom)) {
                overridePendingTransition(
                    R.anim.slide_in_left,
                    R.anim.stay
                )
                val eventProperties = HashMap<String, String>()
                eventProperties["Triggered From"] = triggeredFrom!!
                AnalyticsEvents.sendEventWithParams(this, "Profile Created", eventProperties)
            }
        }
        // Runs last so the stored profile overwrites the defaults set above.
        loadActiveUserProfile()
    }

    override fun onClick(view: View) {
        if (binding != null) {
            when (view.id) {
                // The left title button logs Profile Created with Action Cancel and then closes
                // with result code 101 through onBackPressed.
                R.id.forum_title_left_button -> {
                    val eventProperties = HashMap<String, String>()
                    eventProperties["Action"] = "Cancel"
                    AnalyticsEvents.sendEventWithParams(
                        this,
                        "Profile Created",
                        eventProperties
                    )
                    onBackPressed()
                }

                R.id.forum_title_right_button -> {
                    // For a new forum user, default forum notification settings are written to the
                    // local database for the active account before any other check. This happens
                    // even when the save then stops on a network or validation error.
                    if (TextUtils.isEmpty(forumUserId)) {
                        val contentValues = ContentValues()
                        contentValues.put(
                            "emailId",
                            PreferenceUtils.getValue(this, "ActiveAccount", "")
                        )
                        contentValues.put(
                            "NotificationSettingsType",
                            "ForumSettings"
                        )
                        contentValues.put(
                            "NotificationSettingsJson",
                            buildNotificationSettingsJson().toString()
                        )
                        DatabaseFacade().saveNotificationSettings(
                            this,
                            PreferenceUtils.getValue(this, "ActiveAccount", ""),
                            contentValues
                        )
                    }
                    if (!CycleAppUtils.isNetworkAvailable(this)) {
                        CycleAppUtils.showNoInternetToast(this)
                        return
                    }
                    // Checks run in order: name present, name matching isValidUserName, then
                    // profession when its row is visible. The first failure puts focus and an
                    // error on that field and stops the save.
                    if (!TextUtils.isEmpty(binding!!.userNameEdit.text.toString().trim { it <= ' ' })) {
                        if (!this.isValidUserName) {
                            binding!!.userNameEdit.requestFocus()
                            binding!!.userNameEdit.isCursorVisible = true
                            CycleAppUtils.setColoredError(
                                binding!!.userNameEdit,
                                CycleAppUtils.getInvalidUserNameMessage(this).toString()
                            )
                            return
                        }
                        if (binding!!.professionLayout.visibility == View.VISIBLE) {
                            if (TextUtils.isEmpty(binding!!.professionEdit.text.toString().trim { it <= ' ' })) {
                                binding!!.professionEdit.requestFocus()
                                binding!!.professionEdit.isCursorVisible = true
                                CycleAppUtils.setColoredError(
                                    binding!!.professionEdit,
                                    resources.getString(R.string.EmptyFieldErrorMessage)
                                )
                                return
                            }
                        }
                        progressDialog = CycleAppUtils.createProgressDialog(this)
                        if (progressDialog != null) progressDialog!!.show()
                        // With a new picture, the upload runs first and onTokenReceived submits
                        // the profile once the server key is known. Without one, the profile is
                        // sent straight away with the existing or empty picture key.
                        if (imageFile != null) {
                            mayaImageUploadPresenter.init(this, imageFile!!, this, null)
                            mayaImageUploadPresenter.upload()
                        } else {
                            submitProfile()
                        }
                    } else {
                        binding!!.userNameEdit.requestFocus()
                        binding!!.userNameEdit.isCursorVisible = true
                        CycleAppUtils.setColoredError(
                            binding!!.userNameEdit,
                            resources.getString(R.string.EmptyFieldErrorMessage)
                        )
                    }
                }

                // Sets request code 1 so the picker's result is routed to the crop step in
                // onActivityResult.
                R.id.forum_user_profile_image_common_view -> {
                    imagePickerUtils.requestCode = 1
                    imagePickerUtils.launch()
                }

                R.id.forum_terms_condition_text -> {
                    val termsUrl = CycleAppUtils.getTermsUrl(
                        this
                    )
                    NavigationIntents.openWebView(
                        this,
                        resources.getString(R.string.TermsHeaderText), termsUrl,
                        "ForumTopicView", false
                    )
                }

                // Tapping a field clears the validation error shown on it earlier.
                R.id.forumUserNameEditText -> binding!!.userNameEdit.setError(
                    null
                )

                R.id.forum_profession_edit_text -> binding!!.professionEdit.setError(
                    null
                )

                // Tapping the background closes the keyboard for each of the four text fields.
                R.id.forum_create_profile_layout -> {
                    CycleAppUtils.hideKeyboard(this, binding!!.userNameEdit)
                    CycleAppUtils.hideKeyboard(this, binding!!.locationEdit)
                    CycleAppUtils.hideKeyboard(this, binding!!.professionEdit)
                    CycleAppUtils.hideKeyboard(this, binding!!.forumAboutYouEdit)
                }
                else -> {}
            }
        }
    }

    /**
     * While a finger is on the about field, the parent is told not to intercept touches, so the
     * field can scroll its own text; ACTION_UP lifts that hold. Returning false leaves the event
     * to the field's normal handling.
     */
    private fun handleAboutYouTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == R.id.forumAboutYouEditText) {
            v.parent.requestDisallowInterceptTouchEvent(
                true
            )
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(
                    false
                )
            }
        }
        return false
    }

    private fun submitProfile() {
        // an existing forum user updates the profile (7), a new one creates it (2)
        val method = if (!TextUtils.isEmpty(forumUserId)) 7 else 2
        // forumProfileRequest is read here, so the request holds the field values and profilePic
        // as they are at the moment of submission.
        forumUserProfileCreateUpdatePresenter.init(this, method, forumProfileRequest, this)
        forumUserProfileCreateUpdatePresenter.save()
    }

    /**
     * Rebuilt on every read. Alias, location and about are trimmed; profession is added only when
     * it is not blank and is then sent untrimmed; a null picture key becomes an empty string.
     * Without a binding the builder is left empty.
     */
    private val forumProfileRequest: ForumProfileRequest
        get() {
            val profile = ForumUserProfileBuilder()
            if (binding != null) {
                profile.setAlias(
                    binding!!.userNameEdit.text.toString().trim { it <= ' ' })
                profile.setLocation(
                    binding!!.locationEdit.text.toString().trim { it <= ' ' })
                profile.setAbout(
                    binding!!.forumAboutYouEdit.text.toString().trim { it <= ' ' })
                if (!TextUtils.isEmpty(binding!!.professionEdit.text.toString().trim { it <= ' ' })) profile.setProfession(
                    binding!!.professionEdit.text.toString()
                )
                profile.setPic(profilePic ?: "")
            }
            return ForumProfileRequest(profile)
        }

    override fun onBackPressed() {
        // Result code 101 marks a cancel, both for the back key and for the left title button.
        setResult(101)
        this.finishActivity()
    }

    private val isValidUserName: Boolean
        private get() {
            // A name starts with a letter, followed by an optional dot and then 2 to 19 letters,
            // digits or dots, so lengths run from 3 to 21. For example abc and a.bc match, while
            // ab (too short) and 9abc (leading digit) do not.
            val p = Pattern.compile("^[a-zA-Z]([.]?[a-zA-Z0-9.]{2,19})$")
            val b = p.matcher(
                binding?.userNameEdit?.text.toString().trim { it <= ' ' }).matches()
            AppLogger.logInfo("CheckValid", "b - $b")
            return b
        }

    /**
     * Produces {"settings":{"notification":{...}}} with my_posts, other_posts and
     * other_posts_daily set to true and my_posts_daily set to false. On a JSON error the partly
     * filled object is still returned and saved.
     */
    private fun buildNotificationSettingsJson(): JSONObject {
        val jo = JSONObject()
        try {
            val notificationObject = JSONObject()
            val settingsJsonObject = JSONObject()
            settingsJsonObject.put("my_posts", true)
            settingsJsonObject.put("other_posts", true)
            settingsJsonObject.put("my_posts_daily", false)
            settingsJsonObject.put("other_posts_daily", true)
            notificationObject.put("notification", settingsJsonObject)
            jo.put("settings", notificationObject)
            val data: String = "Db Json: " + jo
            println(data)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jo
    }

    /**
     * Restarts the save after an upload error: a new progress dialog is shown and the profile is
     * sent with the picture key already in profilePic, so the picture that failed to upload is
     * left out.
     */
    override fun onFirstStage() {
        progressDialog = CycleAppUtils.createProgressDialog(this)
        if (progressDialog != null) progressDialog!!.show()
        submitProfile()
    }

    override fun onSecondStage() {
    }
}
