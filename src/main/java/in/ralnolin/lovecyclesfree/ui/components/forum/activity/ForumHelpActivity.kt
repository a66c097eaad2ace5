/*
 * Builds a help screen with a header, a back button and two text rows, and sends every tap through
 * a single onClick that dispatches on the tapped view's id. The back button finishes the screen.
 * The FAQ and guideline rows each open a web view with a fixed URL from the companion object and a
 * localized title. A slide-in entry animation plays in onCreate, and the reverse animation runs in
 * onActivityResult.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.forum.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import app.ui.base.BaseActivity
import app.ui.binding.ActivityForumHelpBinding
import app.util.CycleAppUtils
import app.util.NavigationIntents
import `in`.ralnolin.lovecyclesfree.R

/**
 * Forum help screen: the "FAQs" and "Guidelines" rows open their pages in a web view.
 */
class ForumHelpActivity : BaseActivity(), android.view.View.OnClickListener {

    /**
     * Set in onCreate before any listener is registered, so onClick can always rely on it.
     */
    private lateinit var binding: ActivityForumHelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForumHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The entry slides in from the left, and onActivityResult plays the matching slide out to
        // the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        networkUtils.applyBackground(binding.forumImage)

        binding.titleLayout.forumTitleHeaderText.text = getString(R.string.ForumHelp)

        CycleAppUtils.setTintedDrawableText(
            this,
            binding.titleLayout.forumTitleRightButton,
            R.drawable.but_date_picker_yes_selector,
            Color.WHITE,
        )

        // The left button becomes the back control, and its taps reach onClick under the
        // forum_title_left_button id.
        binding.titleLayout.forumTitleLeftButton.visibility = android.view.View.VISIBLE
        CycleAppUtils.setTintedDrawableText(
            this,
            binding.titleLayout.forumTitleLeftButton,
            R.drawable.but_prev_selector,
            Color.WHITE,
        )
        binding.titleLayout.forumTitleLeftButton.setOnClickListener(this)

        binding.faqText.setOnClickListener(this)
        binding.guidelineText.setOnClickListener(this)
    }

    /**
     * The left button, FAQ row and guideline row share this one listener; taps from any other view
     * id fall through the when and do nothing.
     */
    override fun onClick(v: android.view.View) {
        when (v.id) {
            R.id.forum_title_left_button -> finishActivity()
            R.id.forum_faq_text -> openForumTopic(FAQS_URL, resources.getString(R.string.FAQSText))
            R.id.forum_guideline_text ->
                openForumTopic(GUIDELINES_URL, resources.getString(R.string.GuidelinesText))
        }
    }

    /**
     * Passes the title, the URL, the "ForumTopicView" tag and the true flag unchanged to
     * NavigationIntents.openWebView.
     */
    private fun openForumTopic(url: String, title: String) {
        NavigationIntents.openWebView(
            this,
            title,
            url,
            "ForumTopicView",
            true,
        )
    }

    /**
     * Runs when a screen started from here returns a result, and swaps in the slide-out animation
     * before delegating to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private const val FAQS_URL = "https://app.forum.example/forum/faq"
        private const val GUIDELINES_URL = "https://app.forum.example/forum/guidelines"
    }
}
