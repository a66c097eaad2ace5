/*
 * Lets the user write a forum topic with a title, a body and one image taken from the gallery, the
 * camera or a share intent, and keeps unsent work as a draft. onCreate reads an existing topic and
 * an httpMethod from the extras and fills the fields; a shared text or image is loaded into the
 * form. Every save goes through submitTopic, which passes the trimmed fields and imagePath to the
 * presenter and writes the returned id back into topic. The right title button saves, marks the
 * topic as submitted and opens tag selection with request 102. onActivityResult then turns that
 * screen's result code into this screen's own result.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.forum.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ui.binding.ActivityForumCreateTopicBinding
import app.image.MayaImageLoader
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.CycleTracker
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumTopic
import app.forum.api.ForumDraftPresenter
import app.util.AppLogger
import app.util.CycleAppUtils
import app.util.ImagePicker
import app.util.MediaFileResolver
import app.util.NavigationIntents
import java.util.ArrayList
import javax.inject.Inject

/**
 * Screen for composing and editing a topic draft.
 */
class ForumCreateTopicActivity : ForumCreateTopicActivityBase(), View.OnClickListener {

    /**
     * submitTopic always calls configure before saveAndGetId, and the id returned by saveAndGetId
     * is stored in topic.
     */
    @Inject

    lateinit var forumCreateTopicPresenter: ForumDraftPresenter
    /**
     * Its requestCode is set before each launch (1 gallery, 2 camera, 0 shared image) and read
     * again in onRequestPermissionsResult to pick which picker to reopen.
     */
    @Inject
    lateinit var imagePickerUtils: ImagePicker
    /**
     * Resolves a content URI string to file info whose path becomes imagePath; a null result is
     * reported to the user as an image error.
     */
    @Inject
    lateinit var fileUtil: MediaFileResolver
    /**
     * Null for a brand-new topic; onPause and submit create one with topicId -1 so that the saved
     * id can be written back.
     */
    private var topic: ForumTopic? = null
    /**
     * Set on submit so the onPause that follows leaving for tag selection does not save a second
     * draft; onResume clears it again.
     */
    private var topicSubmitted = false
    private var launchIntent: Intent? = null
    /**
     * Local path of the chosen image, replaced by the compressed file's path once compression
     * succeeds; a non-empty value alone is enough for submitTopic to save a draft.
     */
    private var imagePath: String? = null
    /**
     * Filled only from the topic's imageUrls when httpMethod is not 1, and forwarded to tag
     * selection.
     */
    private var imageKey: String? = null
    private var binding: ActivityForumCreateTopicBinding? = null
    /**
     * 1 unless the extras carry another non-zero value; it decides whether stored image URLs are
     * loaded as plain paths or with the auth token.
     */
    private var httpMethod = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForumCreateTopicBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        val binding = this.binding
        if (binding != null) {
            binding.createTopicLayout.setOnClickListener(this)
            binding.titleLayout.forumTitleHeaderText.text = resources.getString(R.string.NewPost)
            binding.titleLayout.forumTitleRightButton.visibility = View.VISIBLE
            CycleAppUtils.setTintedDrawableText(
                this,
                binding.titleLayout.forumTitleRightButton, R.drawable.but_date_picker_yes_selector,
                Color.WHITE
            )
            binding.titleLayout.forumTitleRightButton.setOnClickListener(this)
            binding.titleLayout.forumTitleLeftButton.visibility = View.VISIBLE
            CycleAppUtils.setTintedDrawableText(
                this,
                binding.titleLayout.forumTitleLeftButton, R.drawable.but_prev_selector,
                Color.WHITE
            )
            binding.titleLayout.forumTitleLeftButton.setOnClickListener(this)
            binding.galleryImage.setOnClickListener(this)
            binding.cameraImage.setOnClickListener(this)
            binding.deleteImage.setOnClickListener(this)
            binding.deleteImage.visibility = View.GONE
        }
        val data = intent.extras
        if (data != null) {
            // getInt yields 0 for a missing key, so an absent key and an explicit 0 both end up as
            // 1.
            httpMethod = data.getInt("TopicHttpMethod")
            if (httpMethod == 0) {
                httpMethod = 1
            }
            val `object` = data.getSerializable("ForumTopicIntentValue")
            if (`object` != null)
                topic = `object` as ForumTopic
            // Runs only when extras exist; the fields are filled from topic if the cast above
            // produced one.
            populateTopic()
        }
        launchIntent = intent
        val action = launchIntent?.action
        val type = launchIntent?.type
        // Plain text goes straight into the body, while an image first passes the storage
        // permission step and is then loaded by loadSharedImage.
        if (Intent.ACTION_SEND == action && type != null) {
            if ("text/plain" == type) loadSharedText() // Handle text being sent
            else if (type.startsWith("image/"))
                requestStoragePermission() // Handle single image being sent
        }
    }

    override fun onResume() {
        super.onResume()
        networkUtils.applyBackground(binding?.createTopicImage)
        topicSubmitted = false
    }

    override fun onPause() {
        super.onPause()
        // An unsent topic is kept as a draft
        if (!topicSubmitted) {
            if (topic == null) {
                topic = ForumTopic()
                topic!!.topicId = -1
            }
            submitTopic()
        }
    }

    /**
     * The title and body are copied only when their plain forms are non-empty, and the cursor is
     * moved to the end of each. For images, every non-null URL is applied in turn, so the last one
     * wins. With httpMethod 1 the URL is kept as imagePath and loaded directly; otherwise it is
     * kept as imageKey and loaded with the user's auth token.
     */
    private fun populateTopic() {
        if (binding == null || topic == null) return
        if (!TextUtils.isEmpty(topic!!.plainTitle)) {
            binding!!.titleEdit.setText(topic!!.title)
            binding!!.titleEdit.setSelection(binding!!.titleEdit.text!!.length)
        }
        if (!TextUtils.isEmpty(topic!!.plainContent)) {
            binding!!.contentEdit.setText(topic!!.content)
            binding!!.contentEdit.setSelection(
                binding!!.contentEdit.text!!.length
            )
        }
        if (topic!!.imageUrls != null && topic!!.imageUrls!!.size > 0) for (Umessage in topic!!.imageUrls!!) {
            if (Umessage == null) continue
            binding!!.deleteImage.visibility = View.VISIBLE
            if (httpMethod == 1) {
                imagePath = Umessage
                MayaImageLoader.loadDefaultImage(
                    Umessage, binding!!.uploadImage
                )
            } else {
                imageKey = Umessage
                binding!!.uploadImage.visibility = View.VISIBLE
                MayaImageLoader.loadImageWithToken(
                    Umessage, binding!!.uploadImage, CycleTracker.getInstance(this).getAuthToken(this)
                )
            }
        }
    }

    /**
     * The trim predicate drops spaces and control characters at both ends, so "  Hi\n" is sent as
     * "Hi". A topicId of 0 is passed only when topic is null, but both callers create a topic with
     * id -1 before calling.
     */
    private fun submitTopic() {
        if (TextUtils.isEmpty(binding?.titleEdit?.text.toString().trim { it <= ' ' }) &&
            TextUtils.isEmpty(binding?.contentEdit?.text.toString().trim { it <= ' ' }) &&
            TextUtils.isEmpty(imagePath)
        ) return
        forumCreateTopicPresenter.configure(
            this,
            binding?.titleEdit?.text.toString().trim { it <= ' ' },
            binding?.contentEdit?.text.toString().trim { it <= ' ' },
            imagePath,
            if (topic == null) 0 else topic!!.topicId,
            ArrayList<Any>(),
            -1,
            null
        )
        // The returned id replaces -1, so the next save of the same screen passes that id instead
        // of -1.
        if (topic != null) topic!!.topicId = forumCreateTopicPresenter.saveAndGetId()
    }

    override fun onClick(view: View) {
        if (binding == null) return
        when (view.id) {
            // Tapping the background hides the keyboard for both edit fields.
            R.id.create_topic_layout -> {
                CycleAppUtils.hideKeyboard(this, binding!!.contentEdit)
                CycleAppUtils.hideKeyboard(this, binding!!.titleEdit)
            }

            R.id.forum_title_left_button -> finishActivity()
            R.id.forum_title_right_button -> {
                // Only the title is required; a blank title shows an inline error and stops the
                // submit before anything is saved.
                if (TextUtils.isEmpty(binding!!.titleEdit.text.toString().trim { it <= ' ' })) {
                    CycleAppUtils.setColoredError(
                        binding!!.titleEdit,
                        resources.getString(R.string.EmptyFieldText)
                    )
                    return
                }
                // Set before saving so that the onPause triggered by starting tag selection does
                // not save the draft again.
                topicSubmitted = true
                if (topic == null) {
                    topic = ForumTopic()
                    topic!!.topicId = -1
                }
                submitTopic()
                // The untrimmed text is copied into topic after saving, so tag selection receives
                // the text exactly as typed.
                if (topic != null) topic!!.setTitle(binding!!.titleEdit.text.toString())
                if (topic != null) topic!!.setContent(binding!!.contentEdit.text.toString())
                val bundle = Bundle()
                bundle.putSerializable(
                    "ForumTopicIntentValue",
                    topic
                )
                bundle.putString("Topic_Image_Path", imagePath)
                bundle.putString("ForumTopicImageKey", imageKey)
                bundle.putInt("TopicHttpMethod", httpMethod)
                val intent = Intent(
                    this,
                    ForumTagSelectionActivity::class.java
                )
                intent.putExtras(bundle)
                // The answer arrives in onActivityResult under request code 102.
                NavigationIntents.startIntentForResult(this, 102, intent, true)
            }

            R.id.GalleryImageView -> {
                imagePickerUtils.requestCode = 1
                imagePickerUtils.launch()
            }

            // With the camera permission granted the camera opens at once; otherwise request 104
            // is made and onRequestPermissionsResult opens the camera once the permission is
            // granted.
            R.id.CameraImageView -> if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                imagePickerUtils.requestCode = 2
                imagePickerUtils.launch()
            } else {
                NavigationIntents.applyAppLock(
                    this, true
                )
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    104
                )
            }

            // Clearing both fields means a later save sends no image and no longer counts an image
            // as draft content.
            R.id.DeleteImageView -> {
                binding!!.deleteImage.visibility = View.GONE
                binding!!.uploadImage.visibility = View.GONE
                imagePath = null
                imageKey = null
            }

            else -> {}
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        val message: String
        // 103 reopens the gallery or camera chosen earlier, 104 opens the camera and 105 loads the
        // shared image; any denial goes to showPermissionRationale instead.
        when (requestCode) {
            103 -> {
                if (!(grantResults.isNotEmpty()
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                ) {
                    message = resources.getString(R.string.StoragePermissionGrantMessage)
                    showPermissionRationale(
                        permissions,
                        message
                    )
                    return
                }
                // A requestCode of 0, set for shared images, matches neither branch, so nothing
                // opens.
                if (imagePickerUtils.requestCode
                    == 1
                )
                    imagePickerUtils.launchGallery()
                else if (imagePickerUtils.requestCode
                    == 2
                )
                    imagePickerUtils.launchCamera()
            }

            104 -> {
                if (!(grantResults.isNotEmpty()
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                ) {
                    message = resources.getString(R.string.CameraPermissionMessage)
                    showPermissionRationale(
                        permissions, message
                    )
                    return
                }
                imagePickerUtils.requestCode = 2
                imagePickerUtils.launch()
            }

            105 -> {
                if (!(grantResults.isNotEmpty()
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                ) {
                    message = resources.getString(R.string.StoragePermissionGrantMessage)
                    showPermissionRationale(
                        permissions,
                        message
                    )
                    return
                }
                loadSharedImage()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(
            requestCode, resultCode, data
        )
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
        NavigationIntents.applyAppLock(
            this, true
        )
        // For tag selection, 101 just closes this screen, 109 closes it and passes the topic id
        // back as a string, and 110 passes 110 through; other codes are ignored.
        if (requestCode == 102) when (resultCode) {
            101 -> finishActivity()
            109 -> {
                val intent = Intent()
                if (topic != null)
                    intent.putExtra(
                        "Topic_Id",
                        topic!!.topicId.toString() + ""
                    )
                setResult(109, intent)
                finishActivity()
            }

            110 -> {
                setResult(110)
                finishActivity()
            }
        } else if (requestCode
            == 1
        ) {
            if (resultCode == Activity.RESULT_OK && data != null && data.data != null) {
                val uri = data.data
                if (uri == null) {
                    Toast.makeText(this, getString(R.string.ImageErrorMessage), Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                // A null resolve result or an empty path aborts with a toast and shows no preview.
                var info = fileUtil.resolveFileInfo(uri.toString())
                if (info == null) {
                    Toast.makeText(this, getString(R.string.ImageErrorMessage), Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                imagePath = info.path
                if (TextUtils.isEmpty(imagePath)) {
                    Toast.makeText(this, getString(R.string.ImageErrorMessage), Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                try {
                    binding!!.uploadImage.visibility = View.VISIBLE
                    // The preview is loaded from the URI while imagePath moves to the compressed
                    // copy; if compression throws, imagePath keeps the uncompressed path.
                    MayaImageLoader.loadDefaultImage(
                        uri.toString(), binding!!.uploadImage
                    )
                    binding!!.deleteImage.visibility = View.VISIBLE
                    imagePath = imagePath?.let {
                        imagePickerUtils.compressImage(it, 1)
                    }
                } catch (IOException: Exception) {
                    IOException.printStackTrace()
                }
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            val metrics = DisplayMetrics()
            (this.getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                metrics
            )
            // If photoFile is null, imagePath keeps its earlier value, and the toast appears only
            // when that value is empty too.
            imagePickerUtils.photoFile?.let { imagePath = it.path }
            if (TextUtils.isEmpty(imagePath)) {
                Toast.makeText(this, getString(R.string.ImageErrorMessage), Toast.LENGTH_SHORT)
                    .show()
                return
            }
            binding!!.deleteImage.visibility = View.VISIBLE
            binding!!.uploadImage.visibility = View.VISIBLE
            MayaImageLoader.loadDefaultImage(imagePath!!, binding!!.uploadImage)
            try {
                AppLogger.logInfo(
                    "ForumCreateTopicActivity",
                    "from Camera mImageFilePath = $imagePath"
                )
                // Compression happens after the preview is shown; on failure the uncompressed
                // camera path stays in imagePath.
                imagePath = imagePath?.let {
                    imagePickerUtils.compressImage(it, 1)
                }
            } catch (IOException: Exception) {
                IOException.printStackTrace()
            }
        }
    }

    private fun loadSharedText() {
        // Returns without change when the share carried no EXTRA_TEXT; otherwise the body is
        // replaced, not appended to.
        val sharedText = launchIntent?.getStringExtra(Intent.EXTRA_TEXT) ?: return
        if (binding?.contentEdit != null) {
            binding?.contentEdit?.setText(sharedText)
        }
    }

    /**
     * Below Android Q the write permission is requested under code 105 and loading resumes in
     * onRequestPermissionsResult; on Q and later the image is loaded immediately.
     */
    private fun requestStoragePermission() {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            requestPermissions(
                arrayOf(permission),
                105
            )
            return
        }
        loadSharedImage()
    }

    private fun loadSharedImage() {
        // Restored when any step throws, so a failed share never leaves a half-set image path.
        val previousImagePath = imagePath
        try {
            val intent = launchIntent ?: return
            val imageUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: return

            // Resetting to 0 keeps a later storage-permission result (103) from opening a picker
            // for this shared image.
            imagePickerUtils.requestCode = 0
            var info = fileUtil.resolveFileInfo(imageUri.toString())
            if (info != null) {
                // The compressed copy becomes imagePath, while the preview bitmap is decoded from
                // the original URI.
                imagePath = imagePickerUtils.compressImage(
                    info.path, 1
                )
                val bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri)
                if (binding?.deleteImage != null) {
                    binding?.deleteImage?.visibility = View.VISIBLE
                }
                showBitmap(bitmap!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            imagePath = previousImagePath
            Toast.makeText(this, getString(R.string.ImageErrorMessage), Toast.LENGTH_SHORT).show()
        }
    }

    private fun showBitmap(bitmap: Bitmap) {
        try {
            if (binding != null) {
                binding!!.uploadImage?.visibility = View.VISIBLE
                binding!!.uploadImage?.setImageBitmap(bitmap)
            }
        } catch (err: Error) {
            err.printStackTrace()
        }
    }

    private fun showPermissionRationale(permissions: Array<String>, message: String) {
        // The dialog appears only when the system reports that no rationale should be shown for
        // the first permission, as after a permanent denial; otherwise the denial passes silently.
        if (permissions.size > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                permissions[0]
            )
        ) {
            if (binding != null && binding!!.commonPassiveDialog != null)
                binding!!.commonPassiveDialog.showDefaultDialog(
                    descText = message
                )
        }
    }

    companion object
}
