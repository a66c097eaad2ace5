/*
 * Runs a forum search from a text field and shows up to three preview matches each for tags, users
 * and topics. A tap on the search icon or the keyboard's search action sends one
 * ForumSearchRequest with the encoded query. The activity is that request's ForumSearchView, so
 * the request calls back into showProgress, hideProgress, showResults and showError. showResults
 * clears and refills the three result lists, which onCreate created once and handed to the
 * adapters, then notifies each adapter. Each "see more" link opens ForumSearchSeeMoreActivity with
 * a category-specific URL, and a return with result code 105 reruns the search.
 */
package in.ralnolin.lovecyclesfree.activity.forum;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.adapter.forum.ForumSearchAdapter;
import in.ralnolin.lovecyclesfree.commonviews.ErrorView;
import in.ralnolin.lovecyclesfree.interfaces.forum.ForumSearchView;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumSearchList;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.network.request.ForumSearchRequest;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumSearchActivity extends BaseActivity implements ForumSearchView, View.OnClickListener, TextView.OnEditorActionListener {
    private ErrorView errorView;
    private Dialog progressDialog;
    private TextView postSeeMoreButton, userSeeMoreButton, tagSeeMoreButton;
    private ForumSearchAdapter postAdapter, userAdapter, tagAdapter;
    /**
     * Created once in onCreate and given to the matching adapter; showResults only clears and
     * refills these same lists, then calls notifyDataSetChanged.
     */
    private ArrayList<Object> postResults, userResults, tagResults;
    private EditText searchEditText;
    private LinearLayout postLayout, userLayout, tagLayout;
    /**
     * Maximum number of rows shown per section here; longer result lists are cut to this size and
     * get a visible "see more" link instead.
     */
    private static int previewLimit = 3;
    private ImageView postDivider, userDivider, tagDivider;

    /**
     * Appends the current field text, URL-encoded, to the given base, so "red flower" becomes
     * baseUrl + "red%20flower". The text is read at call time, so a see-more link uses whatever is
     * typed now, not necessarily what was last searched.
     */
    private String buildSearchUrl(String baseUrl) {
        return baseUrl + Uri.encode(searchEditText.getText().toString());
    }

    /**
     * Resets every section before a new render, so a section that matched in a previous search but
     * has no matches now stays hidden. Dividers are not touched here; each shown section sets its
     * own divider.
     */
    private void hideResultViews() {
        tagSeeMoreButton.setVisibility(View.GONE);
        tagLayout.setVisibility(View.GONE);
        userSeeMoreButton.setVisibility(View.GONE);
        userLayout.setVisibility(View.GONE);
        postSeeMoreButton.setVisibility(View.GONE);
        postLayout.setVisibility(View.GONE);
    }

    /**
     * Records the raw, untrimmed field text as the searched value.
     */
    private void trackSearch() {
        HashMap<String, Object> eventValue= new HashMap<String, Object>();
        eventValue.put("Searched Text", searchEditText.getText().toString());
        AnalyticsTracker.trackEvent(this, "Content Searched", eventValue);
    }

    /**
     * Whitespace-only input sends nothing. The trim is used only for this check; the request
     * itself is built from the untrimmed text.
     */
    private void performSearchIfTextEntered() {
        if (!TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
            trackSearch();
            requestSearch();
        }
    }

    /**
     * Each call starts a new request; results arrive later through showResults or showError.
     */
    private void requestSearch() {
        new ForumSearchRequest(this, buildSearchUrl("https://app.example/v1/forums/search/"), this).sendRequest();
    }

    @Override
    public void hideProgress() {
        // A null check, because hideProgress can run before any dialog exists, for example from
        // onDestroy or the first showProgress.
        if (null != progressDialog)
            progressDialog.dismiss();
    }

    @Override
    public void showProgress() {
        // Dismisses any dialog still open before replacing the field, so an earlier dialog is not
        // left showing once its reference is overwritten.
        hideProgress();
        progressDialog = AppUtils.createProgressDialog(this);
        progressDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing so it does not outlive the activity.
        hideProgress();
        super.onDestroy();
    }

    @Override
    public void showError(MayaStatus mayaStatus) {
        // The status is ignored and a generic server error is always shown; result sections from
        // an earlier search are left as they were.
        errorView.showServerError();
    }

    @Override
    public void showResults(ForumSearchList forumSearchList) {
        // Stays true unless at least one of the three categories has entries, and then decides
        // between the empty message and hiding the error view.
        boolean isEmpty = true;
        hideResultViews();
        // Each category is handled on its own, so any mix of sections can appear.
        if (null != forumSearchList) {
            if (forumSearchList.getTags() != null && forumSearchList.getTags().size() > 0) {
                tagLayout.setVisibility(View.VISIBLE);
                tagResults.clear();
                // With 5 tags, the first 3 are kept and "see more" is shown; with 2 tags, both are
                // kept and the link stays hidden from hideResultViews.
                if (forumSearchList.getTags().size() > previewLimit) {
                    tagResults.addAll(forumSearchList.getTags().subList(0, previewLimit));
                    tagSeeMoreButton.setVisibility(View.VISIBLE);
                } else {
                    tagResults.addAll(forumSearchList.getTags());
                }
                tagDivider.setVisibility(View.GONE);
                // Because lists hold at most three items, the divider appears only when exactly
                // three are shown, whether the list was cut or had exactly three.
                if (tagResults.size() > 2)
                    tagDivider.setVisibility(View.VISIBLE);
                tagAdapter.notifyDataSetChanged();
                isEmpty = false;
            }

            if (forumSearchList.getUsers() != null && forumSearchList.getUsers().size() > 0) {
                userLayout.setVisibility(View.VISIBLE);
                userResults.clear();
                if (forumSearchList.getUsers().size() > previewLimit) {
                    userResults.addAll(forumSearchList.getUsers().subList(0, previewLimit));
                    userSeeMoreButton.setVisibility(View.VISIBLE);
                } else {
                    userResults.addAll(forumSearchList.getUsers());

                }
                userDivider.setVisibility(View.GONE);
                if (userResults.size() > 2)
                    userDivider.setVisibility(View.VISIBLE);
                userAdapter.notifyDataSetChanged();
                isEmpty = false;
            }

            if (forumSearchList.getTopics() != null && forumSearchList.getTopics().size() > 0) {
                postLayout.setVisibility(View.VISIBLE);
                postResults.clear();
                if (forumSearchList.getTopics().size() > previewLimit) {
                    postResults.addAll(forumSearchList.getTopics().subList(0, previewLimit));
                    postSeeMoreButton.setVisibility(View.VISIBLE);
                } else {
                    postResults.addAll(forumSearchList.getTopics());
                }
                postDivider.setVisibility(View.GONE);
                if (postResults.size() > 2)
                    postDivider.setVisibility(View.VISIBLE);
                postAdapter.notifyDataSetChanged();
                isEmpty = false;
            }
        }
        // A null response and a response with all three categories empty both end here with the
        // empty-search message.
        if (isEmpty)
            errorView.showEmptyMessage(getString(R.string.SearchEmptyText));
        else
            errorView.hideView();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The closing transition runs on every return, whatever the request or result code.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        // All three see-more launches use request code 113, so this cannot tell which category was
        // opened; any such return with result 105 reruns the full search for the current text.
        if (requestCode == 113 && resultCode == 105) { // returning from ForumSearchSeeMoreActivity
            requestSearch();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            // The back button is handled here together with the see-more links and the search
            // icon, because onCreate registers this activity as the click listener for all of
            // them.
            case R.id.forum_search_back_button:
                navigateBack();
                break;
            case R.id.search_tags_see_more:
                // Each see-more case passes a localized title and a category-specific search URL
                // built from the current text, and the next screen reads both from the intent
                // extras.
                intent = new Intent(this, ForumSearchSeeMoreActivity.class);
                intent.putExtra("ForumSearchTitleText", getString(R.string.MatchedTag));
                intent.putExtra("ForumSearchIntentValueHttpUrl", buildSearchUrl("https://app.example/v1/forums/tags/search/"));
                ActivityNavigator.launchForResult(this, 113, intent, true);
                break;
            case R.id.search_user_see_more:
                intent = new Intent(this, ForumSearchSeeMoreActivity.class);
                intent.putExtra("ForumSearchTitleText", getString(R.string.MatchedUser));
                intent.putExtra("ForumSearchIntentValueHttpUrl", buildSearchUrl("https://app.example/v1/forums/users/search/"));
                ActivityNavigator.launchForResult(this, 113, intent, true);
                break;
            case R.id.search_post_see_more:
                intent = new Intent(this, ForumSearchSeeMoreActivity.class);
                intent.putExtra("ForumSearchTitleText", getString(R.string.MatchedPost));
                intent.putExtra("ForumSearchIntentValueHttpUrl", buildSearchUrl("https://app.example/v1/forums/topics/search/"));
                ActivityNavigator.launchForResult(this, 113, intent, true);
                break;
            // The search icon goes through the same empty-text check as the keyboard search
            // action.
            case R.id.forum_search_image:
                performSearchIfTextEntered();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_search_activity);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        ImageView headerImageView = (ImageView) findViewById(R.id.forum_search_page_image_view);
        // Applies the page image through pageImageHelper, whose setup is inherited from
        // BaseActivity.
        pageImageHelper.applyPageImage(headerImageView);
        ImageView titlePrevious = (ImageView) findViewById(R.id.forum_search_back_button);
        titlePrevious.setOnClickListener(this);
        AppUtils.setImageViewDrawable(this, titlePrevious, R.drawable.but_previous_month, -1);
        errorView = (ErrorView) findViewById(R.id.ErrorView);
        // Hidden until showResults or showError decides what it should display.
        errorView.setVisibility(View.GONE);
        ImageView searchImage = (ImageView) findViewById(R.id.forum_search_image);
        searchImage.setOnClickListener(this);
        // tag
        tagLayout = (LinearLayout) findViewById(R.id.search_tag_layout);
        tagLayout.setVisibility(View.GONE);
        RecyclerView tagRecyclerView = (RecyclerView) findViewById(R.id.search_tags_recycler_view);

        LinearLayoutManager tagLayoutManager = new LinearLayoutManager(getApplicationContext());
        tagLayoutManager.setOrientation(RecyclerView.VERTICAL);
        tagRecyclerView.setLayoutManager(tagLayoutManager);
        // Nested scrolling is turned off for each preview list.
        tagRecyclerView.setNestedScrollingEnabled(false);
        // The tag, user and post sections are wired the same way: a vertical layout manager, a
        // list shared with its own adapter, and a divider plus see-more link that start hidden.
        tagResults = new ArrayList<Object>();
        tagAdapter = new ForumSearchAdapter(this, tagResults);
        tagRecyclerView.setAdapter(tagAdapter);
        tagDivider = (ImageView) findViewById(R.id.search_tags_see_more_divider);
        tagSeeMoreButton = (TextView) findViewById(R.id.search_tags_see_more);
        tagSeeMoreButton.setText(AppUtils.formatLinkText(getString(R.string.SeeMore)));
        tagSeeMoreButton.setVisibility(View.GONE);
        tagSeeMoreButton.setOnClickListener(this);

        // user
        userLayout = (LinearLayout) findViewById(R.id.search_user_layout);
        userLayout.setVisibility(View.GONE);
        RecyclerView userRecyclerView = (RecyclerView) findViewById(R.id.search_user_recycler_view);

        LinearLayoutManager userLayoutManager = new LinearLayoutManager(getApplicationContext());
        userLayoutManager.setOrientation(RecyclerView.VERTICAL);
        userRecyclerView.setLayoutManager(userLayoutManager);
        userRecyclerView.setNestedScrollingEnabled(false);
        userResults = new ArrayList<Object>();
        userAdapter = new ForumSearchAdapter(this, userResults);
        userRecyclerView.setAdapter(userAdapter);
        userDivider = (ImageView) findViewById(R.id.search_user_see_more_divider);
        userSeeMoreButton = (TextView) findViewById(R.id.search_user_see_more);
        userSeeMoreButton.setText(AppUtils.formatLinkText(getString(R.string.SeeMore)));
        userSeeMoreButton.setVisibility(View.GONE);
        userSeeMoreButton.setOnClickListener(this);

        //post
        postLayout = (LinearLayout) findViewById(R.id.search_topic_layout);
        postLayout.setVisibility(View.GONE);
        RecyclerView postRecyclerView = (RecyclerView) findViewById(R.id.search_post_recycler_view);

        LinearLayoutManager postLayoutManager = new LinearLayoutManager(getApplicationContext());
        postLayoutManager.setOrientation(RecyclerView.VERTICAL);
        postRecyclerView.setLayoutManager(postLayoutManager);
        postRecyclerView.setNestedScrollingEnabled(false);
        postResults = new ArrayList<Object>();
        postAdapter = new ForumSearchAdapter(this, postResults);
        postRecyclerView.setAdapter(postAdapter);

        searchEditText = (EditText) findViewById(R.id.forum_search_edit_button);
        // Registers this activity so onEditorAction receives the keyboard's search action.
        searchEditText.setOnEditorActionListener(this);
        postDivider = (ImageView) findViewById(R.id.search_post_see_more_divider);
        postSeeMoreButton = (TextView) findViewById(R.id.search_post_see_more);
        postSeeMoreButton.setText(AppUtils.formatLinkText(getString(R.string.SeeMore)));
        postSeeMoreButton.setVisibility(View.GONE);
        postSeeMoreButton.setOnClickListener(this);


    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action is consumed, and it returns true even when the text is blank and
        // nothing is sent. Returning false for other actions leaves them to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearchIfTextEntered();
            return true;
        }
        return false;
    }
}
