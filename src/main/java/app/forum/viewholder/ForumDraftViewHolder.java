/*
 * Shows one saved forum draft as a list row and lets the user reopen it for editing or delete it.
 * bind stores the DraftItem and its position, fills the title and relative time from the draft's
 * JSON, and wires the row tap to editing and the more button to a popup menu. Editing rebuilds a
 * ForumTopic from the same JSON and starts ForumCreateTopicActivity with it. Deleting shows a
 * confirmation dialog that gets this holder as its listener; onFirstStage then removes the row
 * through DraftListCallback and deletes the draft for the active account. Every callback reads the
 * draft and position stored by bind, so bind must run first.
 */
package app.forum.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopic;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumCreateTopicActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ForumUi;
import app.util.NavigationIntents;
import app.popup.ForumPopupWindow;
import prefs.PreferenceUtils;
import app.database.DatabaseFacade;
import app.forum.draft.DraftActionListener;
import app.forum.draft.DraftListCallback;
import app.forum.items.DraftItem;
import app.forum.menu.DraftMenuItem;
import app.callbacks.TwoStageListener;
import calendar.dialogs.ConfirmationDialogFragment;

public class ForumDraftViewHolder extends RecyclerView.ViewHolder implements DraftActionListener, TwoStageListener {
    private final Context context;
    private final DraftListCallback listener;
    private final LinearLayout pageLayout;
    private final TextView titleText;
    private final TextView timeText;
    private final ImageView moreButton;
    private DraftItem draft;
    /**
     * Adapter position captured in bind; onFirstStage passes this stored value to removeItem.
     */
    private int position;

    public ForumDraftViewHolder(Context context, DraftListCallback listener, View itemView) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        pageLayout = itemView.findViewById(R.id.forumDraftPageLayout);
        titleText = itemView.findViewById(R.id.forumDraftTitleText);
        timeText = itemView.findViewById(R.id.forumDraftTimeText);
        moreButton = itemView.findViewById(R.id.forumDraftMoreButton);
    }

    /**
     * The topic id is set before parsing, so it survives even when the JSON is malformed. For
     * example, {"topic":{"title":"Hi","image_keys":["a","b"]}} gives title "Hi" and image URLs
     * ["a","b"], and leaves content unset.
     */
    private ForumTopic buildTopic() {
        ForumTopic topic = new ForumTopic();
        topic.setTopicId(draft.getTopicId());
        try {
            JSONObject draftObj = new JSONObject(draft.getDraftJson());
            JSONObject topicObj = new JSONObject();
            // Without a "topic" key the empty object stands in, so every has() check fails and
            // only the topic id is filled.
            if (draftObj.has("topic")) {
                topicObj = draftObj.getJSONObject("topic");
            }
            if (topicObj.has("title")) {
                topic.setTitle(topicObj.getString("title"));
            }
            if (topicObj.has("content")) {
                topic.setContent(topicObj.getString("content"));
            }
            if (topicObj.has("image_keys")) {
                JSONArray imgArray = topicObj.getJSONArray("image_keys");
                String[] imgUrls = new String[imgArray.length()];
                for (int i = 0; i < imgArray.length(); ++i) {
                    imgUrls[i] = imgArray.getString(i);
                }
                topic.setImageUrls(imgUrls);
            }
        } catch (JSONException e) {
            // On a parse error the partly filled topic is still returned, holding whatever fields
            // were set before the failure.
            e.printStackTrace();
        }
        return topic;
    }

    @Override
    public void onEditRequested() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ForumTopicIntentValue", buildTopic());
        // The topic travels as a Serializable extra, so ForumTopic must be Serializable for
        // putSerializable to accept it.
        bundle.putInt("TopicHttpMethod", 1);
        Intent topicCreateIntent = new Intent(context, ForumCreateTopicActivity.class);
        topicCreateIntent.putExtras(bundle);
        NavigationIntents.startIntentForResult(context, 108, topicCreateIntent, true);
    }

    private void onEditClicked(View view) {
        onEditRequested();
    }

    private void showMoreMenu(View view) {
        ArrayList<DraftMenuItem> menuItems = new ArrayList<>();
        // The third argument is the menu item id. Edit uses 3 and Delete uses 2.
        menuItems.add(new DraftMenuItem(context.getString(R.string.EditText), R.drawable.icn_savedraft, 3));
        menuItems.add(new DraftMenuItem(context.getString(R.string.DeleteText), R.drawable.icn_deletepost, 2));

        ForumPopupWindow window = new ForumPopupWindow(context);
        int[] outLocation = new int[2];
        moreButton.getLocationOnScreen(outLocation);
        // The popup is placed from the more button's on-screen coordinates, and this holder is
        // passed as the popup's listener.
        window.setItems(menuItems, outLocation, this);
        window.showAtOffset(0, 80);
    }

    private void bindDraftJson(String draftJson) {
        try {
            JSONObject draftObj = new JSONObject(draftJson);
            JSONObject topicObj = new JSONObject();
            if (draftObj.has("topic")) {
                topicObj = draftObj.getJSONObject("topic");
            }
            if (topicObj.has("title")) {
                String title = topicObj.getString("title");
                // An empty title falls back to the placeholder text. If the "title" key is absent,
                // the row's existing text is left as it was.
                titleText.setText(context.getString(R.string.DraftEmptyTitleText));
                if (!TextUtils.isEmpty(title)) {
                    titleText.setText(title);
                }
            }
            if (topicObj.has("created_at")) {
                // created_at is read as a long and turned into relative text by ForumUi.
                timeText.setText(ForumUi.helpers.formatRelativeDate(context, topicObj.getLong("created_at")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void assignExpert(boolean isSelectEnabled) {
    }

    public void bind(DraftItem draft, int position) {
        this.draft = draft;
        this.position = position;
        String draftJson = draft.getDraftJson();
        // An empty draft JSON leaves the texts unchanged and attaches no click listeners, so that
        // row can be neither edited nor opened through the menu.
        if (!TextUtils.isEmpty(draftJson)) {
            bindDraftJson(draftJson);
            pageLayout.setOnClickListener(view -> onEditClicked(view));
            moreButton.setOnClickListener(view -> showMoreMenu(view));
        }
    }

    @Override
    public void onBookmarkClicked() {
    }

    @Override
    public void onFirstStage() {
        // With no listener, the row is not removed and no activity result is set, but the database
        // delete below still runs.
        if (listener != null) {
            listener.removeItem(position);
            ((Activity) context).setResult(106);
        }
        new DatabaseFacade().deleteForumDraft(context, PreferenceUtils.getString(context, "ActiveAccount", ""), draft.getTopicId());
    }

    @Override
    public void onReportAbuse() {
    }

    @Override
    public void onSecondStage() {
    }

    @Override
    public void onDeleteRequested() {
        ConfirmationDialogFragment dialogFrag = new ConfirmationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DialogTitleKey", context.getString(R.string.DeleteDraftTitle));
        bundle.putString("DialogDescKey", context.getString(R.string.DeleteDraftDesc));
        bundle.putBoolean("IsHideDialogCancelButton", false);
        dialogFrag.setArguments(bundle);
        dialogFrag.show(((FragmentActivity) context).getSupportFragmentManager(), "dialog");
        // The listener is attached to the dialog so its confirmation reaches onFirstStage.
        dialogFrag.setListener(this);
    }

    @Override
    public void onDraftSaved() {
    }

    @Override
    public void onCopyLinkRequested() {
    }
}
