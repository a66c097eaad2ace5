/*
 * Shows a forum search screen that searches tags, users and topics in one request and previews up
 * to three of each. The search button or the keyboard's search action runs performSearch, which
 * skips blank text, logs an analytics event and has the presenter fetch results. The presenter
 * then calls back into showProgress, hideProgress, showSearchResults or showError. Each category
 * has its own list, and that same list object is handed to its adapter in onCreate, so filling the
 * list and notifying the adapter refreshes that section. Each "see more" link opens
 * ForumSearchSeeMoreActivity with request code 113, and a result of 105 on return runs the search
 * again.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.forum.activity

import forum.adapter.ForumSearchAdapter
import analytics.AnalyticsEvents
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.ForumSearchView
import app.ui.binding.ForumSearchBinding
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumSearchList
import app.forum.api.ForumSearchPresenter
import app.util.CycleAppUtils
import app.util.NavigationIntents
import javax.inject.Inject

@SuppressLint("NotifyDataSetChanged")
class ForumSearchActivity : ForumSearchActivityBase(), ForumSearchView, View.OnClickListener, TextView.OnEditorActionListener {
    @Inject
    lateinit var forumSearchPresenter: ForumSearchPresenter
    @Inject
    lateinit var mForumSearchTagAdapter: ForumSearchAdapter
    @Inject
    lateinit var mForumSearchUserAdapter: ForumSearchAdapter
    @Inject
    lateinit var mForumSearchTopicAdapter: ForumSearchAdapter
    private var progressDialog: Dialog? = null
    private var binding: ForumSearchBinding? = null
    private var tags: ArrayList<Any> = arrayListOf()
    private var users: ArrayList<Any> = arrayListOf()
    private var topics: ArrayList<Any> = arrayListOf()

    /**
     * Percent-encodes the current field text with Uri.encode and appends it to the given prefix,
     * so spaces and reserved characters in the query stay inside one path segment.
     */
    private fun buildSearchUrl(prefix: String): String {
        return prefix + Uri.encode(binding?.forumSearchEditButton?.text.toString())
    }

    /**
     * Hides every section and its "see more" link before each render, so a category that was empty
     * this time does not keep showing results from an earlier search. The dividers are set per
     * section in showSearchResults instead.
     */
    private fun hideResultViews() {
        val b = binding ?: return
        b.searchTagsSeeMore.visibility = View.GONE
        b.searchTagLayout.visibility = View.GONE
        b.searchUserSeeMore.visibility = View.GONE
        b.searchUserLayout.visibility = View.GONE
        b.searchPostSeeMore.visibility = View.GONE
        b.searchTopicLayout.visibility = View.GONE
    }


    /**
     * Sends the raw text, untrimmed, under the "Searched Text" key.
     */
    private fun trackSearch() {
        val hMap = HashMap<String, String>()
        val value = binding?.forumSearchEditButton?.text
        hMap["Searched Text"] = value.toString()
        AnalyticsEvents.sendEventWithParams(this, "Content Searched", hMap)
    }

    private fun performSearch() {
        val text = binding?.forumSearchEditButton?.text.toString()
        // Only search when the text holds more than spaces and control characters
        if (text.trim { it <= ' ' }.isNotEmpty()) {
            trackSearch()
            requestSearch()
        }
    }

    /**
     * Re-initialises the presenter on every call with this activity as both context and view, so
     * init must come before search. Also called from onActivityResult, which searches again with
     * whatever text is in the field then.
     */
    private fun requestSearch() {
        forumSearchPresenter.init(this, buildSearchUrl("https://api.forumhost.example/v1/forums/search/"), this)
        forumSearchPresenter.search()
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
    }

    /**
     * Dismisses any existing dialog before creating a new one, so repeated calls leave only one
     * dialog on screen.
     */
    override fun showProgress() {
        progressDialog?.dismiss()
        progressDialog = CycleAppUtils.createProgressDialog(this)
        progressDialog?.show()
    }

    /**
     * Dismisses the dialog before super.onDestroy so it is not left attached to a destroyed
     * activity.
     */
    override fun onDestroy() {
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    /**
     * The status is not inspected; every failure shows the same server error view.
     */
    override fun showError(status: MayaStatus) {
        binding?.errorView?.showServerError()
    }

    /**
     * Each non-empty category is rendered the same way. For example, a tagList of 5 puts its first
     * 3 in tags, shows the tags "see more" link and, since 3 > 2, the divider. A tagList of 2
     * shows both items with no link and no divider. Because at most three are copied, the divider
     * shows only when exactly three items are listed. A null list, or all three lists empty,
     * counts as no result.
     */
    override fun showSearchResults(list: ForumSearchList?) {
        val b = binding ?: return
        hideResultViews()
        var noResult = true
        list?.let {
            val tagList = it.tagList
            val userList = it.userList
            val topicList = it.topicList

            if (tagList != null && tagList.size > 0) {
                b.searchTagLayout.visibility = View.VISIBLE
                tags.clear()
                if (tagList.size > 3) {
                    // subList is a view of the response list, and addAll copies its three elements
                    // into tags, which the adapter reads.
                    tags.addAll(tagList.subList(0, 3) as List<Any>)
                    b.searchTagsSeeMore.visibility = View.VISIBLE
                } else {
                    tags.addAll(tagList)
                }
                b.searchTagsSeeMoreDivider.visibility = View.GONE
                if (tags.size > 2) {
                    b.searchTagsSeeMoreDivider.visibility = View.VISIBLE
                }
                mForumSearchTagAdapter.notifyDataSetChanged()
                noResult = false
            }
            if (userList != null && userList.size > 0) {
                b.searchUserLayout.visibility = View.VISIBLE
                users.clear()
                if (userList.size > 3) {
                    users.addAll(userList.subList(0, 3) as List<Any>)
                    b.searchUserSeeMore.visibility = View.VISIBLE
                } else {
                    users.addAll(userList)
                }
                b.searchUserSeeMoreDivider.visibility = View.GONE
                if (users.size > 2) {
                    b.searchUserSeeMoreDivider.visibility = View.VISIBLE
                }
                mForumSearchUserAdapter.notifyDataSetChanged()
                noResult = false
            }
            if (topicList != null && topicList.size > 0) {
                b.searchTopicLayout.visibility = View.VISIBLE
                topics.clear()
                if (topicList.size > 3) {
                    topics.addAll(topicList.subList(0, 3) as List<Any>)
                    b.searchPostSeeMore.visibility = View.VISIBLE
                } else {
                    topics.addAll(topicList)
                }
                b.searchPostSeeMoreDivider.visibility = View.GONE
                if (topics.size > 2) {
                    b.searchPostSeeMoreDivider.visibility = View.VISIBLE
                }
                mForumSearchTopicAdapter.notifyDataSetChanged()
                noResult = false
            }
        }
        // Shows the empty-search message only when no section was filled; otherwise the error view
        // is hidden and cleared.
        if (noResult) {
            b.errorView.visibility = View.VISIBLE
            b.errorView.showEmptyViewWithMessage(getString(R.string.SearchEmptyText))
        } else {
            b.errorView.visibility = View.GONE
            b.errorView.hide()
        }
    }

    /**
     * Plays the slide-out animation for the returning screen. Request code 113 matches all three
     * "see more" launches, and only result code 105 triggers a new search.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
        if (requestCode == 113 && resultCode == 105) {
            requestSearch()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.forum_search_back_button -> {
                finishActivity()
            }
            R.id.forum_search_image -> {
                performSearch()
            }
            R.id.search_post_see_more -> {
                val intent = Intent(this@ForumSearchActivity, ForumSearchSeeMoreActivity::class.java)
                intent.putExtra("ForumSearchTitleText", getString(R.string.MatchedPosts))
                // The URL is built from the field's text at click time, so text edited after the
                // last search is what the next screen searches for.
                intent.putExtra("ForumSearchIntentValueHttpUrl", buildSearchUrl("https://api.forumhost.example/v1/forums/topics/search/"))
                NavigationIntents.startIntentForResult(this, 113, intent, true)
            }
            R.id.search_tags_see_more -> {
                val intent = Intent(this@ForumSearchActivity, ForumSearchSeeMoreActivity::class.java)
                intent.putExtra("ForumSearchTitleText", getString(R.string.MatchedTags))
                intent.putExtra("ForumSearchIntentValueHttpUrl", buildSearchUrl("https://api.forumhost.example/v1/forums/tags/search/"))
                NavigationIntents.startIntentForResult(this, 113, intent, true)
            }
            R.id.search_user_see_more -> {
                val intent = Intent(this@ForumSearchActivity, ForumSearchSeeMoreActivity::class.java)
                intent.putExtra("ForumSearchTitleText", getString(R.string.MatchedUsers))
                intent.putExtra("ForumSearchIntentValueHttpUrl", buildSearchUrl("https://api.forumhost.example/v1/forums/users/search/"))
                NavigationIntents.startIntentForResult(this, 113, intent, true)
            }
        }
    }

    /**
     * The order matters: each category's list is replaced with a fresh ArrayList and only then
     * passed to its adapter via setData. Later code must keep filling that same object, because
     * reassigning the field afterwards would leave the adapter on the old list. Nested scrolling
     * is turned off on each RecyclerView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = ForumSearchBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        viewUtils.applyBackground(b.forumSearchPageImageView)
        b.forumSearchBackButton.setOnClickListener(this)
        CycleAppUtils.setTintedBackground(this, b.forumSearchBackButton, R.drawable.but_previous_month, Color.WHITE)
        b.errorView.visibility = View.GONE
        b.forumSearchImage.setOnClickListener(this)
        b.searchTagLayout.visibility = View.GONE
        val tagsLayoutManager = LinearLayoutManager(applicationContext)
        tagsLayoutManager.orientation = RecyclerView.VERTICAL
        b.searchTagsRecyclerView.layoutManager = tagsLayoutManager
        b.searchTagsRecyclerView.isNestedScrollingEnabled = false
        tags = ArrayList()
        mForumSearchTagAdapter.setData(this, tags)
        b.searchTagsRecyclerView.adapter = mForumSearchTagAdapter
        b.searchTagsSeeMore.text = CycleAppUtils.underlineText(getString(R.string.SeeMoreForum))
        b.searchTagsSeeMore.visibility = View.GONE
        b.searchTagsSeeMore.setOnClickListener(this)
        b.searchUserLayout.visibility = View.GONE
        val userLayoutManager = LinearLayoutManager(applicationContext)
        userLayoutManager.orientation = RecyclerView.VERTICAL
        b.searchUserRecyclerView.layoutManager = userLayoutManager
        b.searchUserRecyclerView.isNestedScrollingEnabled = false
        users = ArrayList()
        mForumSearchUserAdapter.setData(this, users)
        b.searchUserRecyclerView.adapter = mForumSearchUserAdapter
        b.searchUserSeeMore.text = CycleAppUtils.underlineText(getString(R.string.SeeMoreForum))
        b.searchUserSeeMore.visibility = View.GONE
        b.searchUserSeeMore.setOnClickListener(this)
        b.searchTopicLayout.visibility = View.GONE
        // Unlike the other two lists, this RecyclerView is looked up by id, and the !! throws if
        // the layout has no view with that id.
        val topicRecyclerView = findViewById<RecyclerView>(R.id.search_post_recycler_view)!!
        val topicLayoutManager = LinearLayoutManager(applicationContext)
        topicLayoutManager.orientation = RecyclerView.VERTICAL
        topicRecyclerView.layoutManager = topicLayoutManager
        topicRecyclerView.isNestedScrollingEnabled = false
        topics = ArrayList()
        mForumSearchTopicAdapter.setData(this, topics)
        topicRecyclerView.adapter = mForumSearchTopicAdapter
        // Lets the keyboard's search action start a search, alongside the search image's click
        // listener.
        b.forumSearchEditButton.setOnEditorActionListener(this)
        b.forumSearchEditButton.requestFocus()
        b.searchPostSeeMore.text = CycleAppUtils.underlineText(getString(R.string.SeeMoreForum))
        b.searchPostSeeMore.visibility = View.GONE
        b.searchPostSeeMore.setOnClickListener(this)

    }

    /**
     * Returns true only for IME_ACTION_SEARCH, to consume that action; other actions return false
     * so the text field handles them as usual.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch()
            return true
        }
        return false
    }

    companion object

}
