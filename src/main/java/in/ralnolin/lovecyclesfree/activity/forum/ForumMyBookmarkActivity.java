/*
 * Lists the user's bookmarked forum topics, using the list, adapter, error view, title and
 * progress dialog inherited from BookmarkBaseActivity. onCreate sets the title and loadBookmarks
 * sends one fetch with load-more turned off. Results land in onBookmarksLoaded, and removals come
 * back through onBookmarkRemoved.
 */
package in.ralnolin.lovecyclesfree.activity.forum;

import android.content.Context;
import android.os.Bundle;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.interfaces.forum.ForumBookmarkActionListener;
import in.ralnolin.lovecyclesfree.interfaces.forum.ForumTopicListListener;
import in.ralnolin.lovecyclesfree.network.forum.ForumBookmarksRequest;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopicList;
import in.ralnolin.lovecyclesfree.util.AppUtils;

public class ForumMyBookmarkActivity extends BookmarkBaseActivity implements ForumTopicListListener, ForumBookmarkActionListener {

    /*********************************************************
    * Custom Methods
    *********************************************************
    */

    private void loadBookmarks() {
        // Makes this activity receive removals from the adapter and turns off paging, so this
        // single fetch is the only load.
        adapter.setBookmarkListener(this);
        adapter.setLoadMoreEnabled(false);
        ForumBookmarksRequest bookmarksRequest = new ForumBookmarksRequest(this,this);
        bookmarksRequest.fetchBookmarks();
    }

    @Override
    public void showProgressDialog() {
        // Creates a new dialog on every call.
        progressDialog = AppUtils.createProgressDialog(this);
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public Context getContext() { return getApplicationContext(); }

    @Override
    public void onBookmarkRemoved(int position) {
        // Drops the entry at the adapter position and sets result 115 for the caller; once the
        // last bookmark is gone the no-data view is shown.
        bookmarks.remove(position);
        adapter.notifyDataSetChanged();
        setResult(115);
        if(bookmarks.size() == 0) errorView.showNoDataView();
    }

    @Override
    public void onBookmarksError(MayaStatus error) {
        errorView.showErrorView();
    }

    @Override
    public void onBookmarksLoaded(ForumTopicList list) {
        // Appends to the current list; a null or empty result shows the no-data view instead.
        if(list != null && list.getTopicList() != null && list.getTopicList().size() > 0){
            bookmarks.addAll(list.getTopicList());
            adapter.notifyDataSetChanged();
        } else{
            errorView.showNoDataView();
        }
    }

    /*********************************************************
    * Lifecycle Methods
    *********************************************************
    */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleText.setText(getResources().getString(R.string.ForumMyBookmark));
        loadBookmarks();
    }
}
