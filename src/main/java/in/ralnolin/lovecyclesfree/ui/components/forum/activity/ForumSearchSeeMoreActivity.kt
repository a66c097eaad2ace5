/*
 * Shows one category of forum search results as a list that grows page by page. It takes the title
 * and base URL from the launching intent, loads the first page in onCreate, then loads more pages
 * as the user scrolls. Each response is appended to items, the list the adapter was given, and its
 * cursor sets the next page number. canLoadMore is cleared when a request starts and set again by
 * the next response or error, which keeps to one request at a time.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.forum.activity

import forum.adapter.ForumSearchAdapter
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.ForumSearchView
import app.ui.binding.ForumSearchTagSeeMoreBinding
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumSearchList
import app.forum.api.ForumSearchPresenter
import app.util.CycleAppUtils
import javax.inject.Inject

class ForumSearchSeeMoreActivity : ForumSearchSeeMoreInjectActivity(), ForumSearchView {
    @Inject
    lateinit var forumSearchPresenter: ForumSearchPresenter
    @Inject
    lateinit var mForumSearchSeeMoreAdapter: ForumSearchAdapter
    private var progressDialog: Dialog? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * These three counts are refilled on every downward scroll and only feed the end-of-list
     * check.
     */
    private var firstVisibleItem = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var searchUrl: String? = null
    private var binding: ForumSearchTagSeeMoreBinding? = null
    private var items: ArrayList<Any> = arrayListOf()
    /**
     * canLoadMore blocks repeat requests while a page is loading. A response or an error resets it
     * to true.
     */
    private var canLoadMore = true
    /**
     * Holds the cursor from the latest response. A cursor of 0 means no further page is requested,
     * and -1 is the value before any response has set it.
     */
    private var nextPage = -1

    // Requests the next page once the list is scrolled down to its end
    private fun onScrolled(dy: Int) {
        if (dy > 0) {
            visibleItemCount = binding?.seeMoreRecyclerView?.childCount ?: 0
            totalItemCount = layoutManager?.itemCount ?: 0
            firstVisibleItem = layoutManager?.findFirstVisibleItemPosition() ?: 0
            if (canLoadMore && visibleItemCount + firstVisibleItem >= totalItemCount) {
                canLoadMore = false
                // When nextPage is 0, canLoadMore stays false and no response will come to reset
                // it, so no further load attempts are made on this screen.
                if (nextPage != 0) {
                    loadPage("$searchUrl/$nextPage")
                }
            }
        }
    }

    /**
     * Does nothing for a null or empty URL, for example when the intent carried no URL extra.
     */
    private fun loadPage(url: String?) {
        if (!url.isNullOrEmpty()) {
            forumSearchPresenter.init(this, url, this)
            forumSearchPresenter.search()
        }
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
    }

    override fun showProgress() {
        progressDialog?.dismiss()
        progressDialog = CycleAppUtils.createProgressDialog(this)
        progressDialog?.show()
    }

    override fun onDestroy() {
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    override fun showError(status: MayaStatus) {
        // Re-enables loading so that a later scroll can retry the page that failed.
        canLoadMore = true
        binding?.errorView?.showServerError()
    }

    /**
     * Appends to items rather than replacing them, so each page adds to the list. Only the first
     * non-empty category, checked as tags, then users, then topics, is added from a response.
     */
    override fun showSearchResults(list: ForumSearchList?) {
        canLoadMore = true
        var noResult = true
        list?.let {
            val tagList = it.tagList
            val userList = it.userList
            val topicList = it.topicList

            when {
                tagList != null && tagList.size > 0 -> {
                    items.addAll(tagList)
                    mForumSearchSeeMoreAdapter.notifyDataSetChanged()
                    noResult = false
                }
                userList != null && userList.size > 0 -> {
                    items.addAll(userList)
                    mForumSearchSeeMoreAdapter.notifyDataSetChanged()
                    noResult = false
                }
                topicList != null && topicList.size > 0 -> {
                    items.addAll(topicList)
                    mForumSearchSeeMoreAdapter.notifyDataSetChanged()
                    noResult = false
                }
            }
            // The cursor is taken even when every category was empty. A null list leaves nextPage
            // unchanged.
            nextPage = it.cursor
        }

        // The server error view is shown only when this response added nothing and the cursor is
        // still -1.
        if (noResult && nextPage == -1) {
            binding?.errorView?.showServerError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = ForumSearchTagSeeMoreBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        viewUtils.applyBackground(b.forumSearchSeeMoreImageView)
        CycleAppUtils.setTintedDrawableText(this, b.forumTitleLayout.forumTitleRightButton,
                R.drawable.but_date_picker_yes_selector, Color.WHITE)
        b.forumTitleLayout.forumTitleLeftButton.visibility = View.VISIBLE
        CycleAppUtils.setTintedDrawableText(this, b.forumTitleLayout.forumTitleLeftButton,
                R.drawable.but_prev_selector, Color.WHITE)
        b.forumTitleLayout.forumTitleLeftButton.setOnClickListener { finishActivity() }

        b.errorView.visibility = View.GONE
        // Tells the RecyclerView that its size does not change when items are added, which suits a
        // list that only grows by appending.
        b.seeMoreRecyclerView.setHasFixedSize(true)
        b.seeMoreRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                onScrolled(dy)
            }
        })
        layoutManager = LinearLayoutManager(applicationContext)
        layoutManager!!.orientation = RecyclerView.VERTICAL
        b.seeMoreRecyclerView.layoutManager = layoutManager
        // items gets a fresh list before being passed to the adapter, and showSearchResults
        // appends to that same object.
        items = ArrayList()
        mForumSearchSeeMoreAdapter.setData(this, items)
        b.seeMoreRecyclerView.adapter = mForumSearchSeeMoreAdapter

        // Without extras, no title is set and nothing is loaded.
        if (intent.extras != null) {
            b.forumTitleLayout.forumTitleHeaderText.text = intent.extras?.getString("ForumSearchTitleText")
            searchUrl = intent.extras?.getString("ForumSearchIntentValueHttpUrl")
            loadPage(searchUrl)
        }
    }
}
