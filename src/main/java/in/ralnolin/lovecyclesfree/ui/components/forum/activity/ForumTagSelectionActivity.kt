/*
 * Lets the user pick up to three tags for a forum topic passed in the intent extras, then posts
 * the topic or saves or deletes it as a draft. onCreate reads the topic fields and loads channels,
 * and onChannelsLoaded builds the tag adapter and reselects the topic's earlier tags.
 * onTagSelected keeps selectedTagIds and the chips in selectedTagContainer in step. Submitting
 * either uploads the picked image first, with onTokenReceived then calling submitPost, or calls
 * submitPost directly. onTagsSubmitted finishes with result 109, and the draft actions finish with
 * 110. progressDialog is shared by all these callbacks, and each one dismisses it when the flow
 * ends.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.forum.activity

import analytics.AnalyticsEvents
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.analytics.PhotoUploadPresenter
import app.callbacks.TwoStageListener
import app.database.DatabaseFacade
import app.forum.api.ForumChannelListPresenter
import app.forum.api.ForumDraftPresenter
import app.forum.draft.DraftActionListener
import app.forum.draft.DraftListCallback
import app.forum.menu.DraftMenuItem
import app.view.ForumCommentUploadView
import app.forum.view.ForumDraftView
import app.view.ForumChannelsView
import app.popup.ForumPopupWindow
import app.ui.binding.TagSelectionBinding
import app.util.CycleAppUtils
import app.util.NavigationIntents
import calendar.dialogs.ConfirmationDialogFragment
import forum.adapter.ForumTagAdapter
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumChannel
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumChannelList
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumTag
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumTopic
import `in`.ralnolin.lovecyclesfree.type.ErrorStatusType
import `in`.ralnolin.lovecyclesfree.type.ForumChannelType
import `in`.ralnolin.lovecyclesfree.ui.components.misc.views.HorizontalFlowLayout
import prefs.PreferenceUtils
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject

class ForumTagSelectionActivity : ForumTagSelectionInjectActivity(), View.OnClickListener, TextWatcher, DraftListCallback,
    ForumCommentUploadView, ForumDraftView, DraftActionListener, ForumChannelsView, TwoStageListener {
    /**
     * Replaced each time a progress dialog is created. Success, post failure, upload error and
     * hideSendingDialog dismiss whichever dialog it holds at that moment.
     */
    private var progressDialog: Dialog? = null
    private var topicId = 0
    private var topicTitle: String? = null
    private var topicContent: String? = null
    private var tagsAdapter: ForumTagAdapter? = null
    private var binding: TagSelectionBinding? = null
    /**
     * Set only when the extras carry a non-empty "Topic_Image_Path". While it is non-null, the
     * submit button uploads the image before posting.
     */
    private var imageFile: File? = null
    /**
     * Starts as the key from the extras. A successful upload overwrites it, and an upload error
     * clears it to null.
     */
    private var imageKey: String? = null
    /**
     * Read from the extras and passed unchanged to the draft presenter. It stays 0 when no topic
     * extra is present.
     */
    private var httpMethod = 0
    private var forumTopic: ForumTopic? = null

    @Inject
    lateinit var forumsChannelsPresenter: ForumChannelListPresenter

    @Inject
    lateinit var forumCreateTopicPresenter: ForumDraftPresenter
    /**
     * Kept in the same order as the chip views in selectedTagContainer. onTagSelected relies on
     * this when it removes a chip by the tag's index in this list.
     */
    private var selectedTagIds = arrayListOf<String>()
    /**
     * Sent as the "Image Added" analytics value. It becomes "Yes" once an upload token arrives and
     * goes back to "No" on an upload error or in hideSendingDialog.
     */
    private var imageAdded = "No"

    @Inject
    lateinit var mayaImageUploadPresenter: PhotoUploadPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TagSelectionBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        binding!!.tagsSelectionTitleLayout.setOnClickListener(this)

        binding!!.selectTextTitleText.setOnClickListener(this)
        CycleAppUtils.setTintedBackground(applicationContext, binding!!.tagSelectionBackButton, R.drawable.but_prev_selector, Color.WHITE)
        binding!!.tagSelectionBackButton.setOnClickListener(this)
        CycleAppUtils.setTintedBackground(applicationContext, binding!!.tagSelectionSubmitButton, R.drawable.icn_post, Color.WHITE)
        binding!!.tagSelectionSubmitButton.setOnClickListener(this)
        CycleAppUtils.setTintedBackground(applicationContext, binding!!.tagSelectionMoreButton, R.drawable.img_dots, Color.WHITE)
        binding!!.tagSelectionMoreButtonLayout.setOnClickListener(this)
        binding!!.selectedTagContainer.setOnClickListener(this)
        selectedTagIds = ArrayList()
        val extras = intent.extras
        // Without a topic extra, the title and content stay null, topicId stays 0 and there is no
        // image. The post is still submitted with those values.
        if (extras != null && extras.getSerializable("ForumTopicIntentValue") != null) {
            forumTopic = extras.getSerializable("ForumTopicIntentValue") as ForumTopic
            topicTitle = forumTopic!!.plainTitle
            topicContent = forumTopic!!.plainContent
            topicId = forumTopic!!.topicId
            if (!TextUtils.isEmpty(extras.getString("Topic_Image_Path"))) {
                val s = extras.getString("Topic_Image_Path")
                imageFile = if (s != null) File(s) else null
            }

            imageKey = extras.getString("ForumTopicImageKey")
            httpMethod = extras.getInt("TopicHttpMethod")
        }

        binding!!.errorView.visibility = View.GONE
        binding!!.tagsSelectionCloseImage.setOnClickListener(this)
        binding!!.tagsSelectionSearchInput.addTextChangedListener(this)
        // The presenter is initialised with this activity as view and callback before
        // loadChannels. Its result arrives in onChannelsLoaded or showError.
        forumsChannelsPresenter.init(this, this)
        forumsChannelsPresenter.loadChannels()
    }

    /**
     * Holds only the tags of the channel whose id matches the "ChannelIdOnCreatePost" preference.
     * onTagsSubmitted uses it to decide whether the chosen tags relate to that channel.
     */
    private var channelTags = arrayListOf<ForumTag>()
    override fun onChannelsLoaded(response: ForumChannelList?) {
        if (response != null) {
            // Cleared on each load so that a repeated response does not add the preferred
            // channel's tags twice.
            channelTags = arrayListOf()
            val forumChannels = response.forumChannels as List<ForumChannel>
            val tags = arrayListOf<ForumTag>()
            val channels = arrayListOf<ForumChannel>()
            val tagCounts = arrayListOf<Int>()

            // The channel chosen for the post is listed first, with its tags.
            forumChannels.forEach { i ->
                val forumTags = i.channelTags as ArrayList<ForumTag>? ?: return@forEach
                if (forumTags.isNotEmpty()) {
                    val position = PreferenceUtils.getInt(this, "ChannelIdOnCreatePost", 0)
                    if (i.channelId == position) {
                        channels.add(0, i)
                        channelTags.addAll(forumTags)
                        // The preferred channel's tags go to the front of the flat list, and its
                        // count goes to the front of tagCounts. For example, with channel A (2
                        // tags) and preferred channel B (3 tags), the lists become channels [B,
                        // A], tags [B1, B2, B3, A1, A2] and tagCounts [3, 2].
                        tags.addAll(0, forumTags)
                        tagCounts.add(0, forumTags.size)
                    } else {
                        channels.add(i)
                        tags.addAll(forumTags)
                        tagCounts.add(forumTags.size)
                    }
                }
            }

            // The adapter receives channels, tags and tagCounts as parallel lists. Positions it
            // reports back are indexes into the flat tags list.
            tagsAdapter = ForumTagAdapter(this, channels, tags, tagCounts, this)
            binding!!.tagsDialogRecyclerView.adapter = tagsAdapter
            // Runs after the adapter is attached, because selectPreviousTags marks positions
            // through tagsAdapter.
            selectPreviousTags(tags)
        } else {
            // A null response shows the empty view and builds no adapter, so the search filter and
            // tag taps do nothing.
            binding!!.errorView.showEmptyView()
        }
    }

    private fun selectPreviousTags(forumTags: ArrayList<ForumTag>) {
        val tags = forumTopic?.tags as List<ForumTag>?
        if (tags != null && tags.size > 0) {
            // Matches the topic's existing tags to the flat list by tagName, but records the topic
            // tag's own tagId. The contains check matters: onTagSelected removes a tag that is
            // already selected, so a duplicate name would toggle it off again.
            for ((i, forumTag) in forumTags.withIndex()) {
                for (tag in tags) {
                    if (tag != null && tag.tagName == forumTag.tagName && !selectedTagIds.contains(tag.tagId)) {
                        tagsAdapter?.selectTag(i)
                        onTagSelected(i, tag.tagId, tag.tagName)
                        break
                    }
                }
            }
        }
        // Called even when the topic has no tags, so the adapter redraws after being attached.
        tagsAdapter?.notifyDataSetChanged()
    }

    /**
     * Works as a toggle. An unselected tag is added as a chip while fewer than three are chosen, a
     * fourth shows a toast, and an already selected tag is removed.
     */
    override fun onTagSelected(position: Int, tagID: String, tagName: String) {
        if (!selectedTagIds.contains(tagID)) {
            // At most three tags can be attached to a post.
            if (selectedTagIds.size < 3) {
                binding!!.selectedTagContainer.visibility = View.VISIBLE
                val params = HorizontalFlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(CycleAppUtils.getDimensionPixels(this, R.dimen.dp_size_phone_5_tablet_10), CycleAppUtils.getDimensionPixels(this, R.dimen.dp_size_phone_5_tablet_10),
                    CycleAppUtils.getDimensionPixels(this, R.dimen.dp_size_phone_5_tablet_10), CycleAppUtils.getDimensionPixels(this, R.dimen.dp_size_phone_5_tablet_10))
                val textView = TextView(this)
                textView.layoutParams = params
                textView.setPadding(resources.getDimension(R.dimen.dp_size_phone_8_tablet_16).toInt(), resources.getDimension(R.dimen.dp_size_phone_8_tablet_16).toInt(), resources.getDimension(R.dimen.dp_size_phone_8_tablet_16).toInt(),
                    resources.getDimension(R.dimen.dp_size_phone_8_tablet_16).toInt())
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_size_phone_15_tablet_20).toInt().toFloat())
                // The chip text is the tag name with a leading "#", for example "#sleep".
                textView.text = java.lang.String.format("%s%s", "#", tagName)
                textView.gravity = Gravity.CENTER
                textView.setBackgroundResource(R.drawable.green_oval_fill_outline)
                textView.setTextColor(ContextCompat.getColor(this, R.color.white_color))
                if (binding != null) {
                    binding!!.selectedTagContainer.addView(textView)
                }
                // The id is appended right after its chip, so the list and the container's
                // children keep the same order.
                selectedTagIds.add(tagID)
                tagsAdapter?.selectTag(position)
                tagsAdapter?.notifyDataSetChanged()
            } else {
                Toast.makeText(this, getString(R.string.MaxTagText), Toast.LENGTH_SHORT).show()
            }
        } else {
            if (selectedTagIds.isNotEmpty()) {
                // The tag's index in selectedTagIds is also its chip's child index. For example,
                // deselecting b from [a, b, c] removes index 1 from both the container and the
                // list.
                val index = selectedTagIds.indexOf(tagID)
                binding!!.selectedTagContainer.removeViewAt(index)
                selectedTagIds.removeAt(index)
                tagsAdapter?.deselectTag(position)
                tagsAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Clears focus from the search field first, then hides the soft keyboard using that field's
     * window token.
     */
    fun hideKeyboard() {
        binding!!.tagsSelectionSearchInput.clearFocus()
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(binding!!.tagsSelectionSearchInput.windowToken, 0)
    }

    /**
     * Called after a successful post. matchTags becomes true if any selected id is among the
     * preferred channel's tags.
     */
    override fun onTagsSubmitted() {
        var matchTags = false
        for (i in channelTags.indices) {
            if (selectedTagIds.isNotEmpty() && selectedTagIds.contains(channelTags[i].tagId)) {
                matchTags = true
            }
        }
        progressDialog?.dismiss()
        trackPostCreated()
        // Result 109 is the posted result. ForumUserDraftActivity forwards it to its own caller.
        setResult(109)
        finishActivity()
        val channelId = PreferenceUtils.getInt(this, "ChannelTypeOnCreatePost", 0)
        // The flag is also set to true when the "ChannelTypeOnCreatePost" preference is the latest
        // or for-you channel type, whatever tags were chosen.
        PreferenceUtils.setBoolean(this, "IsTagsRelateToSelectedChannel",
                matchTags || channelId == ForumChannelType.LATEST_CHANNEL.forumChannelType || channelId == ForumChannelType.FOR_YOU_CHANNEL.forumChannelType)
    }

    override fun afterTextChanged(s: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    /**
     * Each keystroke filters the adapter by the lowercased query. Locale.ROOT keeps the
     * lowercasing independent of the device language.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (tagsAdapter != null) {
            tagsAdapter!!.setFilter(s.toString().lowercase(Locale.ROOT))
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Tapping the title or the chip area only hides the keyboard.
            R.id.TagsSelectionTitleLayout, R.id.SelectTextTitleText, R.id.SelectedTagContainer -> {
                CycleAppUtils.hideKeyboard(this, binding!!.tagsSelectionSearchInput)
            }
            R.id.TagsSelectionCloseImage -> {
                // After the text is cleared, the filter reads the now-empty field. That passes an
                // empty query and restores the full tag list.
                binding!!.tagsSelectionSearchInput.setText("")
                tagsAdapter?.setFilter(binding?.tagsSelectionSearchInput?.text.toString().lowercase(Locale.ROOT))
                hideKeyboard()
            }
            R.id.tagSelectionBackButton -> {
                finishActivity()
            }
            R.id.tagSelectionMoreButtonLayout -> {
                // Builds a popup with save-draft and delete items, anchored at the more button's
                // position on screen. Its item callbacks come back to this activity through
                // DraftActionListener.
                val draftMenuItems = ArrayList<DraftMenuItem>()
                draftMenuItems.add(DraftMenuItem(getString(R.string.SaveDraftText), R.drawable.icn_bookmark, 4))
                draftMenuItems.add(DraftMenuItem(getString(R.string.DeleteText), R.drawable.icn_deletepost, 2))
                val postOptionMenu = ForumPopupWindow(this)
                val location = IntArray(2)
                binding!!.tagSelectionMoreButtonLayout.getLocationOnScreen(location)
                postOptionMenu.setItems(draftMenuItems, location, this)
                postOptionMenu.showAtOffset(0, 80)
            }
            R.id.tagSelectionSubmitButton -> {
                // At least one tag is required before posting. Otherwise a toast asks the user to
                // select one.
                if (selectedTagIds.isNotEmpty()) {
                    // Without a forum profile, the profile-creation screen opens with request code
                    // 102. The method returns before any progress dialog is shown.
                    if (!CycleAppUtils.hasForumProfile(this)) {
                        NavigationIntents.openCreateForumProfile(this, 102, true, "Create Post")
                        return
                    }

                    progressDialog = CycleAppUtils.createProgressDialog(this)
                    progressDialog?.show()
                    // With a picked image, submission waits for the upload, and onTokenReceived
                    // then submits with the new key. Without an image, the key from the intent
                    // extras is sent as is.
                    if (imageFile != null) {
                        mayaImageUploadPresenter.init(this, imageFile, this, null)
                        mayaImageUploadPresenter.upload()
                    } else {
                        submitPost()
                    }
                } else {
                    Toast.makeText(this, getString(R.string.SelectTagMessage), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun removeItem(position: Int) {}

    override fun assignExpert(isUploading: Boolean) {}

    override fun onBookmarkClicked() {}

    /**
     * Dismisses progress and shows a confirmation dialog with this activity as its
     * TwoStageListener. Because imageKey is cleared here, onFirstStage, if invoked, posts the
     * topic without an image.
     */
    override fun onImageUploadError(response: MayaStatus) {
        progressDialog?.dismiss()
        imageAdded = "No"
        val errorDialog = ConfirmationDialogFragment()
        val args = Bundle()
        args.putString("DialogTitleKey", getString(R.string.ImageUploadErrorTitle))
        args.putString("DialogDescKey", getString(R.string.ImageUploadPostErrorDesc))
        args.putBoolean("IsHideDialogCancelButton", false)
        errorDialog.arguments = args
        errorDialog.show(supportFragmentManager, "dialog")
        errorDialog.setListener(this)
        imageKey = null
    }

    override fun onReportAbuse() {}

    /**
     * Expects a JSON object whose "keys" array holds the uploaded image key as its first string,
     * and only that first entry is used. imageAdded is set before parsing, and on a JSONException
     * the post is not submitted and the failure is shown.
     */
    override fun onTokenReceived(keys: String) {
        try {
            imageAdded = "Yes"
            val jsonObject = JSONObject(keys)
            val jsonArray = jsonObject.getJSONArray("keys")
            // For example, {"keys":["k1"]} sets imageKey to "k1" before the post is submitted.
            imageKey = jsonArray.get(0) as String
            submitPost()
        } catch (exception: JSONException) {
            exception.printStackTrace()
            onPostFailed(null)
        }
    }

    /**
     * A channel-loading failure replaces the tag list area with the server error view.
     */
    override fun showError(errorStatus: MayaStatus) {
        binding!!.errorView.showServerError()
    }

    /**
     * Sends the current title, content, imageKey, topicId, selected tag ids and httpMethod, with
     * this activity as callback. The presenter reports back through onTagsSubmitted or
     * onPostFailed.
     */
    private fun submitPost() {
        forumCreateTopicPresenter.configure(this, topicTitle, topicContent, imageKey, topicId, selectedTagIds, httpMethod, this)
        forumCreateTopicPresenter.submit()
    }

    private fun trackPostCreated() {
        val paramsMap = HashMap<String, String>()
        paramsMap["Image Added"] = imageAdded
        // Always "Yes", because the submit button refuses to post with no tag selected.
        paramsMap["Tags Added"] = "Yes"
        AnalyticsEvents.sendEventWithParams(this, "Post Created", paramsMap)
    }

    /**
     * Deletes the stored draft for the active account and this topicId, then finishes with the
     * draft result 110.
     */
    override fun onDeleteRequested() {
        val databaseFacade = DatabaseFacade()
        val currentActiveAccount = PreferenceUtils.getString(this, "ActiveAccount", "")
        databaseFacade.deleteForumDraft(this, currentActiveAccount, topicId)
        setResult(110)
        finishActivity()
    }

    override fun onDraftSaved() {
        setResult(110)
        finishActivity()
    }

    /**
     * Shows a new progress dialog and posts with the current imageKey. After an upload error that
     * key is null.
     */
    override fun onFirstStage() {
        progressDialog = CycleAppUtils.createProgressDialog(this)
        progressDialog?.show()
        submitPost()
    }

    override fun onSecondStage() {}

    override fun hideProgress() {
        progressDialog?.dismiss()
    }

    /**
     * A forbidden status shows a three-part dialog, and unacceptable-post statuses show the
     * server's message. Anything else, including the null passed after a token parse failure,
     * shows a generic toast.
     */
    override fun onPostFailed(msg: MayaStatus?) {
        progressDialog?.dismiss()
        if (msg?.statusType == ErrorStatusType.FORBIDDEN_ERROR) {
            val m1 = getString(R.string.BlockUserDialogMsg1) + "\n\n"
            val m2 = getString(R.string.BlockUserDialogMsg2) + "\n\n"
            val m3 = getString(R.string.BlockUserDialogMsg3)
            CycleAppUtils.showErrorDialog(this, m1 + m2 + m3)
        } else if (msg != null && (msg.statusType == ErrorStatusType.POST_UNACCEPTABLE || msg.statusType == ErrorStatusType.POST_UNACCEPTABLE_ADULT)) {
            CycleAppUtils.showErrorDialog(this, msg.message)
        } else {
            Toast.makeText(this, getString(R.string.PostSubmittedFailed), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onEditRequested() {
    }

    override fun onCopyLinkRequested() {}
    override fun onUploadResponse(response: String, responseCode: Int) {}
    override fun hideSendingDialog() {
        imageAdded = "No"
        progressDialog?.dismiss()
    }

    /**
     * Creates a new dialog on each call and stores it in progressDialog.
     */
    override fun showProgress() {
        progressDialog = CycleAppUtils.createProgressDialog(this)
        progressDialog?.show()
    }
}
