/*
 * Shows every result of one search category and loads further pages as the user scrolls. onCreate
 * reads a title and a base URL from the intent extras and fetches the first page from that URL
 * unchanged. Later pages come from the scroll listener, which calls loadMoreIfAtEnd, and they are
 * requested at base + "/" + nextPage. showResults appends each page to the one list the adapter
 * was given. The loading flag and nextPage tie the scroll listener to the response callbacks, so
 * one page is requested and answered before the next.
 */
package in.ralnolin.lovecyclesfree.activity.forum;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import in.ralnolin.lovecyclesfree.network.request.ForumSearchRequest;
import in.ralnolin.lovecyclesfree.util.AppUtils;

import java.util.ArrayList;

public class ForumSearchSeeMoreActivity extends BaseActivity implements ForumSearchView {
    private ErrorView errorView;
    private Dialog progressDialog;
    private RecyclerView recyclerView;
    private ForumSearchAdapter adapter;
    private ArrayList<Object> items;
    private LinearLayoutManager layoutManager;


    /**
     * Gate for paging. It is cleared when the end is reached and reopened in showResults or showError, so
     * one scroll burst sends at most one page request.
     */
    private boolean loading = true;
    /**
     * Scratch values refreshed on each downward scroll and read only inside loadMoreIfAtEnd.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Is -1 until a non-null response arrives, and after that holds whatever page number the
     * response gives. A value of 0 stops further requests.
     */
    private int nextPage = -1;
    /**
     * Base search URL taken from the intent extras; the first page is fetched from it as it is.
     */
    private String requestUrl;

    private void loadMoreIfAtEnd(int dy) {

        // Only downward scrolls (positive dy) can trigger a load.
        if (dy > 0) //check for scroll down
        {
            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // The end is reached when the first visible position plus the number of attached
            // children covers every item. For example, 6 visible from position 14 with 20 items
            // gives 20 >= 20, so the next page is requested.
            if (loading && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                // Closed before the request is sent, so more scroll events cannot fire a second
                // request. When nextPage is 0 no request goes out, nothing reopens the gate, and
                // later scrolls do nothing.
                loading = false;
                if (nextPage != 0) {
                    // For example, with nextPage 2 the request goes to requestUrl + "/2".
                    String fullUrl = requestUrl + "/" + nextPage;
                    fetchPage(fullUrl);
                }
            }
        }
    }

    private void fetchPage(String url) {
        // Sends nothing when the URL is null or empty, for example when the extra was absent.
        if (!TextUtils.isEmpty(url))
            new ForumSearchRequest(this, url, this).sendRequest();
    }


    @Override
    public void hideProgress() {
        if (null != progressDialog)
            progressDialog.dismiss();
    }

    @Override
    public void showProgress() {
        // Dismisses any open dialog first, so replacing the reference does not leave an earlier
        // dialog showing.
        hideProgress();
        progressDialog = AppUtils.createProgressDialog(this);
        progressDialog.show();
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }

    @Override
    public void showError(MayaStatus mayaStatus) {
        // Reopens the paging gate, so the next scroll to the end can retry the same page.
        loading = true;
        errorView.showServerError();

    }

    @Override
    public void showResults(ForumSearchList forumSearchList) {
        // Only the first non-empty category, in the order tags, users, topics, is appended. A page
        // is expected to carry one kind of result.
        boolean isServerError = true;
        // Reopens the paging gate for every response, even an empty one.
        loading = true;
        if (null != forumSearchList) {
            if (forumSearchList.getTags() != null && forumSearchList.getTags().size() > 0) {
                items.addAll(forumSearchList.getTags());
                adapter.notifyDataSetChanged();
                isServerError = false;
            } else if (forumSearchList.getUsers() != null && forumSearchList.getUsers().size() > 0) {
                items.addAll(forumSearchList.getUsers());
                adapter.notifyDataSetChanged();
                isServerError = false;
            } else if (forumSearchList.getTopics() != null && forumSearchList.getTopics().size() > 0) {
                items.addAll(forumSearchList.getTopics());
                adapter.notifyDataSetChanged();
                isServerError = false;
            }
            // Is taken from every non-null response, even one with no items.
            nextPage = forumSearchList.getNextPage();
        }
        // An error is shown only when nothing was appended and nextPage is still -1. That happens
        // when the first response is null; an empty page after earlier results shows nothing.
        if (isServerError && nextPage == -1) {
            errorView.showServerError();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_search_tag_seemore_activity);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        ImageView headerImageView = (ImageView) findViewById(R.id.forum_search_see_more_image_view);
        pageImageHelper.applyPageImage(headerImageView);
        TextView headerDes = (TextView) findViewById(R.id.forum_title_header_text);
        TextView titleNext = (TextView) findViewById(R.id.forum_title_right_button);
        AppUtils.setTextViewDrawable(this, titleNext, R.drawable.but_date_picker_yes_selector, -1);
        TextView titlePrevious = (TextView) findViewById(R.id.forum_title_left_button);
        titlePrevious.setVisibility(View.VISIBLE);
        AppUtils.setTextViewDrawable(this, titlePrevious, R.drawable.but_prev_selector, -1);
        // The back button only navigates; there is nothing to save on this screen.
        titlePrevious.setOnClickListener(v -> navigateBack());
        errorView = (ErrorView) findViewById(R.id.ErrorView);
        errorView.setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.forum_search_see_more_recycler_view);
        recyclerView.setHasFixedSize(true);
        // Each scroll event is handed to loadMoreIfAtEnd, which decides whether to request the
        // next page.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                loadMoreIfAtEnd(dy);
            }
        });
        layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // This list grows across pages and is never cleared here; each response appends to it.
        items = new ArrayList<Object>();
        adapter = new ForumSearchAdapter(this, items);
        recyclerView.setAdapter(adapter);
        // Without extras, the title stays unset, requestUrl stays null and nothing is fetched.
        if (getIntent().getExtras() != null) {
            String title = getIntent().getExtras().getString("ForumSearchTitleText");
            headerDes.setText(title);
            requestUrl = getIntent().getExtras().getString("ForumSearchIntentValueHttpUrl");
            fetchPage(requestUrl);
        }
    }
}
