/*
 * Shows one forum tag's header and a paged list of its topics, and lets the user follow or
 * unfollow the tag. onCreate asks for the tag. onTagLoaded fills the header and requests the first
 * page with an empty cursor. Each onTopicsLoaded appends a page and arms a scroll listener that
 * fetches the next page with the saved cursor. The moreTopics and loadingTopics flags gate paging,
 * and every page callback clears loadingTopics; the items list is shared with the adapter and
 * mixes topics with message rows.
 */
package in.ralnolin.lovecyclesfree.activity.forum;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.adapter.forum.ForumTagAdapter;
import in.ralnolin.lovecyclesfree.callback.ForumTopicItemListener;
import in.ralnolin.lovecyclesfree.commonviews.ErrorView;
import in.ralnolin.lovecyclesfree.general.AppSettings;
import in.ralnolin.lovecyclesfree.interfaces.view.ForumTagDetailView;
import in.ralnolin.lovecyclesfree.network.forum.FetchTopicsTask;
import in.ralnolin.lovecyclesfree.network.forum.FetchTagTopicsTask;
import in.ralnolin.lovecyclesfree.network.forum.FollowTagTask;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ErrorMessageItem;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTag;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopicList;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.ImageLoader;

import java.util.ArrayList;

public class ForumTagDetailActivity extends BaseActivity implements ForumTagDetailView, ForumTopicItemListener, View.OnClickListener {
    private ForumTagAdapter adapter;
    /**
     * Passed to the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged; it holds topic objects and ErrorMessageItem rows, hence the Object
     * element type.
     */
    private ArrayList<Object> items = new ArrayList<>();

    private String tagId;
    private NestedScrollView scrollView;
    private TextView titleText;
    private ImageView tagImage;
    private TextView descText;
    private Button followButton;
    private ImageView headerImage;
    private ErrorView errorView;
    private ForumTag tag;
    /**
     * Cursor of the latest page received, handed back to the fetch task when the bottom of the
     * list is reached.
     */
    private String nextCursor;
    private Dialog progressDialog;
    /**
     * Starts true so the first bottom-of-list scroll may load; each page response overwrites it
     * with its hasMore flag.
     */
    private boolean moreTopics = true;
    /**
     * Set while a page request is in flight so repeated scroll events at the bottom don't start
     * duplicate requests.
     */
    private boolean loadingTopics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_tag_detail);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        // The caller must put the tag id under "TagId"; without any extras getExtras() returns
        // null and this line throws.
        tagId = getIntent().getExtras().getString("TagId");

        titleText = findViewById(R.id.forum_title_header_text);

        final TextView rightButton = findViewById(R.id.forum_title_right_button);
        AppUtils.setTextViewSelector(this, rightButton, R.drawable.but_date_picker_yes_selector, -1);

        final TextView backButton = findViewById(R.id.forum_title_left_button);
        backButton.setVisibility(View.VISIBLE);
        AppUtils.setTextViewSelector(this, backButton, R.drawable.but_prev_selector, -1);
        backButton.setOnClickListener(this);

        tagImage = findViewById(R.id.imgTag);
        followButton = findViewById(R.id.buttonFollow);
        descText = findViewById(R.id.textTagDesc);

        RecyclerView recyclerView = findViewById(R.id.tag_recycler_view);
        // Nested scrolling is off because the surrounding NestedScrollView does the scrolling;
        // paging is driven from that view's listener in showTopics, not from the RecyclerView.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        headerImage = findViewById(R.id.tag_image_view);

        this.scrollView = findViewById(R.id.tag_nested_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new ForumTagAdapter(this.items, this);
        recyclerView.setAdapter(adapter);

        followButton.setOnClickListener(this);

        errorView = findViewById(R.id.error_view);
        errorView.setVisibility(View.GONE);

        // Clears the list and requests the tag; topics are only fetched after onTagLoaded receives
        // a non-null tag.
        reloadTopics();
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageUtils.loadHeaderImage(this.headerImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forum_title_left_button:
                closeActivity();
                break;
            case R.id.buttonFollow:
                // Following needs a network connection; when AppUtils reports the action as
                // restricted, nothing is toggled here.
                if (!AppUtils.isNetworkAvailable(this)) {
                    AppUtils.showNetworkError(this);
                } else if (!AppUtils.isActionRestricted(this, "Follow")) {
                    toggleFollow();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }

    @Override
    public void onRequestError(MayaStatus errorMessage) {
        // Clears the in-flight flag so a later scroll to the bottom can request the page again.
        loadingTopics = false;
        if (progressDialog != null) progressDialog.dismiss();
        errorView.showServerError();
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onTopicsLoaded(ForumTopicList topics, boolean hasMore) {
        loadingTopics = false;
        moreTopics = hasMore;
        // A page with at least one topic is appended; an empty or missing page adds the empty-tag
        // message only when nothing is shown yet, so a late empty page never adds a message below
        // earlier topics.
        if (topics != null && topics.getTopicList() != null && topics.getTopicList().size() > 0) {
            errorView.hideView();
            showTopics(topics, hasMore);
        } else {
            if (items != null && items.size() == 0) {
                showMessage(getString(R.string.EmptyPostsForTag));
            }
        }
    }

    @Override
    public void onNoTopics() {
        // Only the in-flight flag is released; moreTopics keeps its last value.
        loadingTopics = false;
    }

    @Override
    public void onTagLoaded(ForumTag tag) {
        this.tag = tag;
        if (tag != null) {
            titleText.setText("#" + tag.getName());
            findViewById(R.id.detail_view_layout).setVisibility(View.VISIBLE);
            showTagHeader(this.tag);
            // An empty cursor requests the first page.
            loadMoreTopics("");
        } else {
            // Without a tag there is nothing to show, so the dialog is closed and the server error
            // replaces the topic load.
            if (progressDialog != null) progressDialog.dismiss();
            errorView.showServerError();
        }
    }

    @Override
    public void onActivityError(MayaStatus activityError) {
        showMessage(getString(R.string.UserActivityError));
    }

    @Override
    public void showProgress() {
        // Each call creates a new dialog and keeps only the latest in progressDialog, so
        // hideProgress dismisses just that one.
        progressDialog = AppUtils.createProgressDialog(this);
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    private void loadMoreTopics(String nextPageParams) {
        loadingTopics = true;

        new FetchTopicsTask(this, this, tagId, nextPageParams).sendRequest();
    }

    private void reloadTopics() {
        items.clear();
        new FetchTagTopicsTask(this, this, tagId).startRequest();
    }

    private void showTopics(ForumTopicList topicList, boolean appendAtEnd) {
        if (topicList != null && topicList.getTopicList() != null) {
            // Saved before appending so the scroll listener reads the cursor of the page just
            // received.
            nextCursor = topicList.getNextPageCursor();
            items.addAll(topicList.getTopicList());
            adapter.notifyDataSetChanged();

            // Loads the next page once the list is scrolled to the bottom
            this.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > 0) {
                        View view = v.getChildAt(0);
                        // Child height minus viewport height is the largest scroll offset, so
                        // scrollY equals it only at the very bottom; e.g. content 3000 px tall in
                        // an 1800 px view gives delta 1200, and a load starts when scrollY reaches
                        // 1200.
                        int delta = view.getMeasuredHeight() - v.getMeasuredHeight();
                        if (scrollY == delta && moreTopics && !loadingTopics) {
                            loadMoreTopics(nextCursor);
                        }
                    }
                }
            });
        }
    }

    private void showTagHeader(ForumTag tag) {
        titleText.setText("#" + tag.getName());
        descText.setText(tag.getDescription());

        // The locale from app settings goes to the image loader along with the tag image URL.
        String avatarLocale = AppSettings.getInstance(this).getLocale();
        ImageLoader.loadImage(tag.getImageUrl(), tagImage, avatarLocale);

        // The button shows the action a tap will take: Unfollow while following, Follow otherwise.
        if (tag.isFollowing()) {
            followButton.setText(getString(R.string.unFollowText));
        } else {
            followButton.setText(getString(R.string.FollowText));
        }
    }

    private void showMessage(String message) {
        // Appended after any topics already shown, as one more row of the same list.
        items.add(new ErrorMessageItem(message, R.drawable.error_icon));
        adapter.notifyDataSetChanged();
    }

    private void toggleFollow() {

        if (tag != null) {
            // Tracked before the request is sent, for either direction.
            AnalyticsTracker.trackTagFollow(this, tag);
            // Action 3 unfollows the tag, action 2 follows it
            if (tag.isFollowing()) {
                // Label and flag change at once, before any response, so a second tap sends the
                // opposite action based on this local state.
                followButton.setText(getString(R.string.FollowText));
                new FollowTagTask(this, this.tag.getId(), 3).sendRequest();
                tag.setFollowing(false);
            } else {
                followButton.setText(getString(R.string.unFollowText));
                new FollowTagTask(this, this.tag.getId(), 2).sendRequest();
                tag.setFollowing(true);
            }
            // Result 105 with the starting intent tells the caller the follow state may have
            // changed; it is set on every toggle, even one that undoes an earlier toggle.
            setResult(105, this.getIntent());
        }
    }
}
