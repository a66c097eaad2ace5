/*
 * Builds the shared profile screen for forum user pages. It inflates ForumProfileBinding, sets up
 * the title bar with a tinted back button, hides the profile header, the post label and the error
 * view, and binds an injected adapter to a vertical list backed by profileItems. Subclasses fill
 * profileItems, show the hidden views once data arrives, and use progressDialog around their
 * loads.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.forum.activity

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ForumProfileBinding
import app.util.CycleAppUtils
import forum.adapter.ForumItemAdapter
import `in`.ralnolin.lovecyclesfree.R
import javax.inject.Inject

abstract class ForumUserBaseActivity : ForumBaseInjectActivity(), View.OnClickListener {
    protected var progressDialog: Dialog? = null
    protected var binding: ForumProfileBinding? = null
    @Inject
    lateinit var mForumUserProfileAdapter: ForumItemAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Backing list for the adapter. It holds rows of mixed types, such as posts, tags and error
     * items, which is why it is typed as Any.
     */
    protected var profileItems = ArrayList<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ForumProfileBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding?.root)

        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        themeManager.applyBackground(binding?.forumUserProfilePageImageView)
        // Every step below dereferences binding, so none of the title bar or list setup happens
        // without it.
        if (binding == null) return
        binding!!.forumTitleLayout.forumTitleHeaderText.text =
            resources.getString(R.string.ProfileText)
        CycleAppUtils.setTintedDrawableText(
            this, binding!!.forumTitleLayout.forumTitleRightButton, R.drawable.but_date_picker_yes_selector, Color.WHITE
        )

        binding!!.forumTitleLayout.forumTitleLeftButton.visibility = View.VISIBLE
        binding!!.forumTitleLayout.forumTitleLeftButton.let {
            CycleAppUtils.setTintedDrawableText(
                this, it, R.drawable.but_prev_selector, Color.WHITE
            )
        }

        binding!!.forumTitleLayout.forumTitleLeftButton.setOnClickListener(this)
        // These three views stay hidden until a subclass has data or an error to show.
        binding!!.forumUserProfileCommonView.visibility = View.GONE
        binding!!.latestPostText.visibility = View.GONE
        binding!!.errorView.visibility = View.GONE
        binding!!.forumUserProfileRecyclerView.isNestedScrollingEnabled = false
        binding!!.forumUserProfileRecyclerView.setHasFixedSize(true)

        // The list is vertical and gets its layout manager before the adapter is attached.
        linearLayoutManager = LinearLayoutManager(applicationContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding!!.forumUserProfileRecyclerView.layoutManager = linearLayoutManager
        // The list is recreated before setItems, so the adapter receives the instance that
        // subclasses later fill and notify.
        profileItems = ArrayList()
        mForumUserProfileAdapter.setItems(profileItems, this)
        binding!!.forumUserProfileRecyclerView.adapter = mForumUserProfileAdapter
    }

    /**
     * Only the title bar's left button is handled here, and it closes the screen.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.forum_title_left_button) {
            finishActivity()
        }
    }
}
