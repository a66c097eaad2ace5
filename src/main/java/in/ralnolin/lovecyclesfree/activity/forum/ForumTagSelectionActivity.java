/*
 * Lets the user choose up to three tags for a forum post and then submits the post. onCreate reads
 * the topic and options from the intent and fetches channels; onChannelsLoaded fills the tag grid,
 * placing the post's channel first, and preselects the topic's tags or the shop tag. Submitting
 * needs a tag and a signed-in user. If an image file was passed, it is uploaded first and
 * onImageUploaded sends the post with the returned key. Result codes go back to the caller: 109
 * after a post, 110 after a draft is saved or discarded.
 */
package in.ralnolin.lovecyclesfree.activity.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.adapter.TagSelectionAdapter;
import in.ralnolin.lovecyclesfree.commonviews.ErrorView;
import in.ralnolin.lovecyclesfree.commonviews.ForumPopupMenu;
import in.ralnolin.lovecyclesfree.commonviews.HorizontalFlowLayout;
import in.ralnolin.lovecyclesfree.fragment.ErrorDialogFragment;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.interfaces.view.CreatePostView;
import in.ralnolin.lovecyclesfree.interfaces.view.ForumChannelView;
import in.ralnolin.lovecyclesfree.interfaces.listener.ConversationHistoryCallback;
import in.ralnolin.lovecyclesfree.interfaces.listener.DraftListener;
import in.ralnolin.lovecyclesfree.interfaces.listener.ImageUploadListener;
import in.ralnolin.lovecyclesfree.interfaces.common.ProfileResultListener;
import in.ralnolin.lovecyclesfree.network.forum.CreatePostTask;
import in.ralnolin.lovecyclesfree.network.forum.FetchChannelsTask;
import in.ralnolin.lovecyclesfree.network.upload.ImageUploadRequest;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumChannel;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumChannelList;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumMenuItem;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTag;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopic;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import in.ralnolin.lovecyclesfree.type.ForumChannelType;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.Logger;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;
import in.ralnolin.lovecyclesfree.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumTagSelectionActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher, DraftListener, ImageUploadListener, ForumChannelView,
        ConversationHistoryCallback, CreatePostView, ProfileResultListener {
    /**
     * Ids of chosen tags, in the same order as the chip views in tagContainer, so an id's index is
     * also its chip's index.
     */
    private List<String> selectedTags;
    private TagSelectionAdapter tagAdapter;
    private EditText searchInput;
    private HorizontalFlowLayout tagContainer;
    private GridView tagsGrid;
    /**
     * Set only when the intent carries an image path; when present, submit uploads the image
     * before creating the post.
     */
    private File imageFile;
    private int channelId;
    private ForumTopic topic;
    private String topicTitle;
    private String topicCategory;
    /**
     * Starts from the intent, is replaced by the key returned from the upload, and is cleared
     * after an upload error.
     */
    private String imageKey;
    /**
     * Read from the intent and passed unchanged to CreatePostTask.
     */
    private int httpMethod;
    /**
     * "Yes" or "No", reported as the Image Added analytics property when the post succeeds.
     */
    private String imageUploadState = "No";
    private ErrorView errorView;
    private Dialog progressDialog;
    /**
     * Tags of the channel stored under ChannelIdOnCreatePost; filled by onChannelsLoaded and read
     * by onPostSuccess.
     */
    private ArrayList<ForumTag> channelTags;
    private ImageView moreButton;
    private RelativeLayout moreButtonLayout;
    private boolean isFromShopList;
    /**
     * The tag with id "16" in channel 13, found only when opened from the shop list and then
     * preselected.
     */
    private ForumTag shopTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tags_selection_layout);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        LinearLayout closeButton = findViewById(R.id.TagsSelectionTitleLayout);
        closeButton.setOnClickListener(this);

        TextView tittleText = findViewById(R.id.SelectTextTitleText);
        tittleText.setOnClickListener(this);

        ImageView backButton = findViewById(R.id.tagSelectionBackButton);
        AppUtils.setImageViewSelector(getApplicationContext(), backButton, R.drawable.but_prev_selector, -1);
        backButton.setOnClickListener(this);

        ImageView submitButton = findViewById(R.id.tagSelectionSubmitButton);
        AppUtils.setImageViewSelector(getApplicationContext(), submitButton, R.drawable.icn_post, -1);
        submitButton.setOnClickListener(this);

        moreButton = findViewById(R.id.tagSelectionMoreButton);
        AppUtils.setImageViewSelector(getApplicationContext(), moreButton, R.drawable.img_dots, -1);

        moreButtonLayout = findViewById(R.id.tagSelectionMoreButtonLayout);
        moreButtonLayout.setOnClickListener(this);

        tagContainer = findViewById(R.id.SelectedTagContainer);
        tagContainer.setOnClickListener(this);
        selectedTags = new ArrayList<>();

        // Every extra is optional; with no bundle the topic fields stay null and channelId and
        // httpMethod stay 0.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            topic = (ForumTopic) bundle.getSerializable("ForumTopicIntentValue");
            if (null != topic) {
                // Title, category and channel id of the post are taken from the passed topic and
                // sent later with the post.
                topicTitle = topic.getTitle();
                topicCategory = topic.getCategory();
                channelId = topic.getChannelId();
            }

            if (!TextUtils.isEmpty(bundle.getString("Topic_Image_Path"))) {
                imageFile = new File(bundle.getString("Topic_Image_Path"));
            }

            // Checked with containsKey so the flag stays false when the key is absent.
            if (bundle.containsKey("IsFromShopList")) {
                isFromShopList = bundle.getBoolean("IsFromShopList");
            }

            imageKey = bundle.getString("ForumTopicImageKey");
            httpMethod = bundle.getInt("TopicHttpMethod");
        }

        errorView = findViewById(R.id.ErrorView);
        errorView.setVisibility(View.GONE);
        tagsGrid = findViewById(R.id.TagsDialogRecyclerView);

        ImageView closeImage = findViewById(R.id.TagsSelectionCloseImage);
        closeImage.setOnClickListener(this);

        searchInput = findViewById(R.id.TagsSelectionSearchInput);
        searchInput.addTextChangedListener(this);

        // The grid stays empty until this request answers through onChannelsLoaded or
        // onChannelsLoadError.
        FetchChannelsTask task = new FetchChannelsTask(this, this);
        task.sendRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.TagsSelectionTitleLayout:
            case R.id.SelectTextTitleText:
                AppUtils.showKeyboard(this, searchInput);
                break;
            case R.id.SelectedTagContainer:
                AppUtils.showKeyboard(this, searchInput);
                break;
            case R.id.tagSelectionMoreButtonLayout:
                // The popup gets this activity as its listener, with a save-draft entry given id 4
                // and a delete entry given id 2.
                ArrayList<Object> menuList = new ArrayList<>();
                ForumMenuItem saveDraftItem = new ForumMenuItem(getString(R.string.SaveDraftText), R.drawable.icn_bookmark, 4);
                menuList.add(saveDraftItem);
                ForumMenuItem deleteItem = new ForumMenuItem(getString(R.string.DeleteText), R.drawable.icn_deletepost, 2);
                menuList.add(deleteItem);

                ForumPopupMenu popupMenu = new ForumPopupMenu(this);

                int xOffset = 0;
                int yOffset = Gravity.BOTTOM;

                int[] xyLoc = new int[2];
                // The popup is placed from the button's screen position, written into xyLoc as x
                // then y.
                moreButtonLayout.getLocationOnScreen(xyLoc);
                popupMenu.setItems(menuList, xyLoc, this);
                popupMenu.show(xOffset, yOffset);
                // Falls through: the search input is cleared as well
            case R.id.TagsSelectionCloseImage:
                // Nothing to filter before channels load and the adapter exists; setText("")
                // already fires onTextChanged, and the filter is then applied once more directly.
                if (tagAdapter != null) {
                    searchInput.setText("");
                    tagAdapter.filter(searchInput.getText().toString().toLowerCase(Locale.US));
                    hideKeyboard();
                }
                break;
            case R.id.tagSelectionBackButton:
                closeActivity();
                break;
            case R.id.tagSelectionSubmitButton:
                // At least one tag is required; a signed-out user is sent to sign-in with request
                // code 102 and nothing is submitted now.
                if (selectedTags.size() > 0) {
                    if (!AppUtils.isSignedIn(this)) {
                        ActivityNavigator.openSignIn(this, 102, true, "Create Post");
                    } else {
                        progressDialog = AppUtils.createProgressDialog(this);
                        progressDialog.show();
                        // With an image, the post is sent from onImageUploaded once the upload
                        // returns its key; otherwise it goes out at once. The dialog shown above
                        // is dismissed by the success, error or cancel callbacks.
                        if (imageFile != null) {
                            Logger.log("TAGSELECTION", "Upload image imageFile " + imageFile);
                            ImageUploadRequest imageRequest = new ImageUploadRequest(this, imageFile, this);
                            imageRequest.sendRequest();
                        } else {
                            submitPost();
                        }
                    }
                } else {
                    Toast.makeText(this, getString(R.string.SelectTagMessage), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    public void hideKeyboard() {
        searchInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (tagAdapter != null) {
            // Lower-casing with Locale.US keeps the filter text independent of the device locale's
            // case rules.
            tagAdapter.filter(s.toString().toLowerCase(Locale.US));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * To toggle the tag click list
     */
    @Override
    public void toggleTag(int position, String tagId, String tagTitle) {
        TextView tagsView;
        // A tag not yet chosen becomes a chip and is marked in the grid, up to three; a fourth
        // only gets the MaxTagText toast. A tag already chosen is removed.
        if (selectedTags != null && !selectedTags.contains(tagId)) {
            if (selectedTags.size() < 3) {
                tagContainer.setVisibility(View.VISIBLE);
                ViewGroup.MarginLayoutParams lparams = new HorizontalFlowLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lparams.setMargins(AppUtils.getDimensionSize(this, R.dimen.dp_size_phone_5_tablet_10),
                        AppUtils.getDimensionSize(this, R.dimen.dp_size_phone_5_tablet_10),
                        AppUtils.getDimensionSize(this, R.dimen.dp_size_phone_5_tablet_10),
                        AppUtils.getDimensionSize(this, R.dimen.dp_size_phone_5_tablet_10));

                tagsView = new TextView(this);
                tagsView.setLayoutParams(lparams);

                int padding = (int) getResources().getDimension(R.dimen.dp_size_phone_8_tablet_16);
                tagsView.setPadding(padding, padding, padding, padding);

                int margin = (int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20);
                // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being
                // scaled again.
                tagsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin);

                tagsView.setText(String.format("%s%s", "#", tagTitle));
                tagsView.setGravity(Gravity.CENTER);
                tagsView.setBackgroundResource(R.drawable.green_oval_fill_outline);
                tagsView.setTextColor(ContextCompat.getColor(this, R.color.white_color));
                tagContainer.addView(tagsView);
                selectedTags.add(tagId);
                tagAdapter.selectItem(position);
                tagAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, getString(R.string.MaxTagText), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Chips and ids are added and removed together, so the id's index is the chip's
            // position; e.g. with ids [a,b,c], removing b takes index 1 from both, leaving [a,c]
            // and their chips.
            int index = selectedTags.indexOf(tagId);
            tagContainer.removeViewAt(index);
            selectedTags.remove(index);
            tagAdapter.deselectItem(position);
            tagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Submit post
     */
    private void submitPost() {
        // Sends the intent's title, category, channel and method, the current imageKey (null if
        // none or after an upload error) and the chosen tag ids.
        CreatePostTask createPostTask = new CreatePostTask(this, topicTitle, topicCategory,
                imageKey, channelId, selectedTags, httpMethod, this);
        createPostTask.startRequest();
    }

    @Override
    public void onPostSuccess() {
        // True when any chosen tag is one of the post channel's tags; channelTags must already be
        // loaded for this loop.
        boolean isTagsRelatedToSelectedChannel = false;
        for (int i = 0; i < channelTags.size(); i++) {
            if (selectedTags.size() > 0 && selectedTags.contains(channelTags.get(i).getId())) {
                isTagsRelatedToSelectedChannel = true;
            }
        }
        if (progressDialog != null) progressDialog.dismiss();

        trackPostCreated();

        // 109 tells the caller a post was created; the preference below is still written after
        // closeActivity returns.
        setResult(109);
        closeActivity();

        // The flag is true when a chosen tag belongs to the post's channel or the stored channel
        // type is the latest or for-you channel; e.g. stored type for-you with tags only from
        // other channels still stores true.
        int storedChannelType = PreferenceHelper.getInt(this, "ChannelTypeOnCreatePost", 0);
        if (isTagsRelatedToSelectedChannel
                || storedChannelType == ForumChannelType.LATEST_CHANNEL.getForumChannelType()
                || storedChannelType == ForumChannelType.FOR_YOU_CHANNEL.getForumChannelType()) {
            PreferenceHelper.putBoolean(this, "IsTagsRelateToSelectedChannel", true);
        } else {
            PreferenceHelper.putBoolean(this, "IsTagsRelateToSelectedChannel", false);
        }
    }

    @Override
    public void onSubmitError(MayaStatus error) {
        if (progressDialog != null) progressDialog.dismiss();

        // A forbidden error shows the blocked-user text built from three messages; an unacceptable
        // post shows the server's message; any other error, including null from a failed parse,
        // shows a toast.
        if (null != error && error.getErrorStatusType() == ErrorStatusType.FORBIDDEN_ERROR) {
            AppUtils.showMessageDialog(this, getString(R.string.BlockUserDialogMsg1) + "\n\n" + getString(R.string.BlockUserDialogMsg2) + "\n\n" + getString(R.string.BlockUserDialogMsg3));
        } else if (null != error && (error.getErrorStatusType() == ErrorStatusType.POST_UNACCEPTABLE || error.getErrorStatusType() == ErrorStatusType.POST_UNACCEPTABLE_ADULT)) {
            AppUtils.showMessageDialog(this, error.getErrorMessage());
        } else {
            String errorMessage = getString(R.string.PostSubmittedFailed);
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onImageUploadError(VolleyError error) {
        if (progressDialog != null) progressDialog.dismiss();

        // The state is reset and imageKey cleared, so a later onRetry submits the post without an
        // image key.
        imageUploadState = "No";
        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DialogTitleKey", getString(R.string.ImageUploadErrorTitle));
        bundle.putString("DialogDescKey", getString(R.string.ImageUploadPostErrorDesc));
        bundle.putBoolean("IsHideDialogCancelButton", false);
        errorDialogFragment.setArguments(bundle);
        errorDialogFragment.show(getFragmentManager(), "dialog");
        errorDialogFragment.setListener(this);
        imageKey = null;
    }

    @Override
    public void onDialogCancelled() {

    }

    @Override
    public void showProgressDialog() {
        progressDialog = AppUtils.createProgressDialog(this);
        progressDialog.show();
    }

    @Override
    public void onImageUploaded(String response) {
        try {
            // Set before parsing; the first entry of the response's keys array becomes imageKey,
            // e.g. {"keys":["k1"]} gives "k1".
            imageUploadState = "Yes";
            JSONObject jObject = new JSONObject(response);
            JSONArray keys = jObject.getJSONArray("keys");
            imageKey = (String) keys.get(0);

            submitPost();
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed response or missing keys array ends here, dismissing the dialog and
            // showing the generic failure toast.
            onSubmitError(null);
        }
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void onImageUploadCancelled() {
        imageUploadState = "No";
        if (progressDialog != null) progressDialog.dismiss();
    }

    private void trackPostCreated() {
        HashMap<String, Object> propertiesMap = new HashMap<>();
        propertiesMap.put("Image Added", imageUploadState);
        // Always "Yes", because submit needs at least one tag.
        propertiesMap.put("Tags Added", "Yes");
        AnalyticsTracker.trackEvent(ForumTagSelectionActivity.this, "Post Created", propertiesMap);
    }

    @Override
    public void onRetry() {
        // Opens a fresh dialog and resubmits with the current imageKey, which is null after an
        // upload error.
        progressDialog = AppUtils.createProgressDialog(this);
        progressDialog.show();
        submitPost();
    }

    /**
     * Select the tags already attached to the topic
     */
    private void selectPreviousTags(ArrayList<ForumTag> tagList) {
        // Tags on the passed topic are preselected; when opened from the shop list and the shop
        // tag was found, that tag alone replaces them.
        List<ForumTag> topicTagsList = null != topic ? topic.getTags() : null;

        if (isFromShopList && null != shopTag) {
            topicTagsList = new ArrayList<>();
            topicTagsList.add(shopTag);
        }

        if (topicTagsList != null && topicTagsList.size() > 0) {
            // Matching is by name against each grid entry, and the contains check stops a tag
            // listed under two channels being picked twice; e.g. tag x at grid positions 1 and 4
            // is chosen at 1 and skipped at 4. toggleTag still enforces the three-tag limit.
            for (int i = 0; i < tagList.size(); i++) {
                for (ForumTag tag : topicTagsList) {
                    if (tag != null && tag.getName().equals(tagList.get(i).getName())
                            && !selectedTags.contains(tag.getId())) {
                        tagAdapter.selectItem(i);
                        toggleTag(i, tag.getId(), tag.getName());
                        break;
                    }
                }
            }
        }
        tagAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDraftDiscarded() {
        // 110 reports the draft outcome to the caller for both discard and save.
        setResult(110);
        closeActivity();
    }

    @Override
    public void onDraftSaved() {
        DatabaseHelper dbHelper = new DatabaseHelper();
        // The draft is stored for the account saved under ActiveAccount and for the channel id
        // taken from the topic.
        dbHelper.saveDraft(this, PreferenceHelper.getString(this, "ActiveAccount", ""), channelId);
        setResult(110);
        closeActivity();
    }

    @Override
    public void onChannelsLoaded(ForumChannelList forumChannelList) {
        if (forumChannelList != null) {
            // Rebuilt on each load, so only the latest channel list counts for onPostSuccess.
            channelTags = new ArrayList<>();

            List<ForumChannel> channelList = forumChannelList.getChannels();
            ArrayList<ForumTag> tagList = new ArrayList<>();
            ArrayList<ForumChannel> forumChannelArrayList = new ArrayList<>();
            ArrayList<Integer> tagCountList = new ArrayList<>();

            for (ForumChannel channel : channelList) {
                ArrayList<ForumTag> tags = channel.getTags();
                // Channels without tags are left out of the grid.
                if (tags != null && tags.size() > 0) {
                    // This local channelId is the stored create-post channel and hides the field
                    // of the same name.
                    int channelId = PreferenceHelper.getInt(this, "ChannelIdOnCreatePost", 0);
                    // The channel chosen for the post is listed first
                    if (channel.getId() == channelId) {
                        // Inserting at index 0 puts this channel first; e.g. A(2 tags), B(3,
                        // matching), C(1) gives channels [B,A,C], tags [B1,B2,B3,A1,A2,C1] and
                        // counts [3,2,1].
                        forumChannelArrayList.add(0, channel);
                        channelTags.addAll(tags);
                        tagList.addAll(0, tags);
                        // One count per channel in the same order as forumChannelArrayList,
                        // matching the runs of tags in tagList.
                        tagCountList.add(0, tags.size());
                    } else {
                        forumChannelArrayList.add(channel);
                        tagList.addAll(tags);
                        tagCountList.add(tags.size());
                    }
                    // Only when opened from the shop list; if several tags matched, the last one
                    // would win.
                    if (isFromShopList && channel.getId() == 13) {
                        for (ForumTag forumTag : tags) {
                            if (forumTag.getId().equalsIgnoreCase("16")) {
                                shopTag = forumTag;
                            }
                        }
                    }
                }
            }
            tagAdapter = new TagSelectionAdapter(this, forumChannelArrayList, tagList, tagCountList, this);
            tagsGrid.setAdapter(tagAdapter);
            // Runs after the adapter is set because preselection marks items on it.
            selectPreviousTags(tagList);
        } else {
            // With no channel list the adapter is never created, so search typing does nothing.
            errorView.showEmptyView();
        }
    }

    @Override
    public void onChannelsLoadError(MayaStatus status) {
        errorView.showServerError();
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * The remaining callbacks come from the implemented listener interfaces and need no action on
     * this screen.
     */
    @Override
    public void onEditSelected() {

    }

    @Override
    public void onBookmarkToggled(boolean bookmarked) {

    }

    @Override
    public void onReportSelected() {

    }

    @Override
    public void onShareSelected() {

    }

    @Override
    public void onPinSelected() {

    }

    @Override
    public void onLinkSelected(String url, int guid) {

    }

    @Override
    public void removeItem(int position) {

    }
}
