/*
 * Shows a web page inside the app under a title bar styled for the page that opened it. onCreate
 * reads the link, header text and page kind from the intent extras and styles the header. It
 * configures and loads the WebView only when a link is present. The inner client keeps every
 * navigation inside the same WebView and hides the progress bar once a page finishes or an error
 * is reported.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.misc.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import app.ui.binding.WebViewBinding
import util.AppUtils
import app.util.CycleAppUtils
import `in`.ralnolin.lovecyclesfree.R

/**
 * Silences the lint warning for the JavaScript setting turned on further down.
 */
@SuppressLint("SetJavaScriptEnabled")
class WebViewActivity : BaseToolbarActivity() {
    /**
     * Null when the SelectedLink extra is missing; the WebView is then never configured or loaded.
     */
    private var selectedLink: String? = null
    private var binding: WebViewBinding? = null
    lateinit var appUtils: AppUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = WebViewBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.root)
        b.titleLayout.activityTitleLeftButton.visibility = View.VISIBLE
        b.titleLayout.activityTitleLeftButton.setBackgroundResource(R.drawable.but_prev_selector)
        b.titleLayout.activityTitleLeftButton.setOnClickListener { onBackButtonClick(it) }
        viewUtils.applyBackground(b.webImageView)

        val bundle = intent.extras
        bundle?.let {
            selectedLink = it.getString("SelectedLink")
            val headerText = it.getString("HeaderText")
            b.titleLayout.activityHeaderText.text = headerText

            val selectedPage = it.getString("SelectedPage")
            // AboutPage gets the regular font and header colour, and ForumTopicView gets the forum
            // colour behind the title bar; any other value changes nothing in this step.
            when (selectedPage) {
                "AboutPage" -> {
                    b.titleLayout.activityHeaderText.typeface = regularFont
                    b.titleLayout.activityHeaderText.setTextColor(ContextCompat.getColor(this,
                        R.color.page_header_color))
                }

                "ForumTopicView" -> {
                    b.titleLayout.activityTitleLayout.setBackgroundColor(ContextCompat.getColor(this,
                        R.color.forum_tab_color))
                }
            }

            // Every page name except AboutPage, forum included, also gets a white tinted back
            // arrow and white header text; a missing page name skips both.
            if (selectedPage != null && "AboutPage" != selectedPage) {
                CycleAppUtils.setTintedBackground(this,
                    b.titleLayout.activityTitleLeftButton,
                    R.drawable.but_previous_month,
                    Color.WHITE)
                b.titleLayout.activityHeaderText.setTextColor(ContextCompat.getColor(this, R.color.white_color))
            }
        }

        selectedLink?.let {
            // Scale 1 with overview mode and the wide viewport opens the page zoomed out to its
            // full width, and the built-in controls allow pinch zoom from there.
            b.webView.setInitialScale(1)
            val settings = b.webView.settings
            settings.builtInZoomControls = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            b.webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            b.webView.isScrollbarFadingEnabled = false
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Set before loadUrl so that the first load already reports to this client.
            b.webView.webViewClient = WebViewPageClient()
            b.webView.loadUrl(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so returning from another screen also plays
        // the slide-in.
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
    }

    private fun onBackButtonClick(view: View) {
        finishActivity()
    }

    private inner class WebViewPageClient : WebViewClient() {
        /**
         * The progress bar is only ever hidden here and never shown again, so after the first page
         * or error, later navigations show no spinner.
         */
        override fun onPageFinished(view: WebView, url: String) {
            binding?.progressBar?.visibility = View.GONE
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            binding?.progressBar?.visibility = View.GONE
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        /**
         * Both overloads load the URL in this same WebView and return true, so links never open an
         * outside browser; the String form serves older API levels that do not call the request
         * form.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            view.loadUrl(url)
            return true
        }

        /**
         * Forwards the newer error callback to the older one so both hide the progress bar; on
         * newer platforms this callback can also fire for failing subresources, not only the main
         * page.
         */
        override fun onReceivedError(
            view: WebView, req: WebResourceRequest, rerr: WebResourceError) {
            onReceivedError(view, rerr.errorCode, rerr.description.toString(), req.url.toString())
        }
    }
}
