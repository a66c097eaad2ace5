/*
 * A self-inflating error panel that shows an empty-data state or a server-error state, each with
 * or without a caller message, plus a variant with a caller-chosen image. Every show method
 * follows the same steps: theme the background image, make the whole view visible, set the main
 * image, then set or hide the header and set the description. hide() changes only visibility, so
 * the last content stays until the next show call replaces it. Taps on the description text are
 * forwarded to a listener registered through setErrorViewClickListener.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.misc.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.ui.binding.ErrorViewBinding
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.ThemeManager
import listeners.ForumUserProfileListener
import app.util.CycleAppUtils

/**
 * Only the (Context, AttributeSet) constructor exists; when the view is built in code rather than
 * inflated from a layout, onFinishInflate does not run and the description click is never wired.
 */
class ErrorView : RelativeLayout, View.OnClickListener {
    private var rootView: View? = null
    /**
     * Both binding and rootView are assigned in the constructor and never reassigned, so once the
     * view exists the null checks in the show and hide methods never skip work.
     */
    private var binding: ErrorViewBinding? = null
    private var clickListener: ForumUserProfileListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attached to this layout on inflation. rootView is this view itself, so a show call makes
        // the error view visible even where its screen hid it at start, and hide() hides it.
        binding = ErrorViewBinding.inflate(layoutInflater, this, true)
        rootView = this
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only the description text is clickable, and only after inflation finishes; onClick
        // forwards that tap to clickListener.
        binding?.errorDescTextView?.setOnClickListener(this)
    }

    fun hide() {
        rootView?.let { it.visibility = GONE }
    }

    fun showEmptyView() {
        try {
            binding?.let {
                ThemeManager.getInstance().applyBackground(it.errorViewImageView)
                rootView?.let { it.visibility = VISIBLE }
                it.errorImageView.setImageResource(R.drawable.img_empty_msg)
                it.errorHeaderTextView.visibility = VISIBLE
                it.errorHeaderTextView.text = context.getString(R.string.ErrorEmptyViewHeader)
                // Cleared so that a message left by an earlier show call does not remain under the
                // empty header.
                it.errorDescTextView.text = ""
            }
        } catch (error: Error) {
            error.printStackTrace()
        }
    }

    fun showEmptyViewWithMessage(message: String?) {
        try {
            binding?.let {
                ThemeManager.getInstance().applyBackground(it.errorViewImageView)
                rootView?.let { it.visibility = VISIBLE }
                it.errorImageView.setImageResource(R.drawable.img_empty_msg)
                // The header is hidden rather than cleared, so the description carries the whole
                // message; a null message leaves the description empty.
                it.errorHeaderTextView.visibility = GONE
                it.errorDescTextView.text = message
            }
        } catch (error: Error) {
            error.printStackTrace()
        }
    }

    fun showServerError() {
        try {
            binding?.let {
                ThemeManager.getInstance().applyBackground(it.errorViewImageView)
                rootView?.let { it.visibility = VISIBLE }
                it.errorImageView.setImageResource(R.drawable.img_server_error_msg)
                it.errorHeaderTextView.visibility = VISIBLE
                it.errorHeaderTextView.text = context.getString(R.string.ErrorViewHeader)
                it.errorDescTextView.text = context.getString(R.string.ErrorViewHeaderDesc)
            }
        } catch (error: Error) {
            error.printStackTrace()
        }
    }

    /**
     * Same as showServerError but without the header, and the message passes through
     * CycleAppUtils.fromHtml before display, while showEmptyViewWithMessage and showErrorMessage
     * set the text as given.
     */
    fun showServerErrorWithMessage(message: String?) {
        try {
            binding?.let {
                ThemeManager.getInstance().applyBackground(it.errorViewImageView)
                rootView?.let { it.visibility = VISIBLE }
                it.errorImageView.setImageResource(R.drawable.img_server_error_msg)
                it.errorHeaderTextView.visibility = GONE
                it.errorDescTextView.text = CycleAppUtils.fromHtml(message)
            }
        } catch (error: Error) {
            error.printStackTrace()
        }
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being forwarded.
     */
    fun setErrorViewClickListener(clickListener: ForumUserProfileListener?) {
        this.clickListener = clickListener
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The id check means only the description text triggers onErrorViewClick, even if
            // other views share this listener.
            R.id.ErrorDescTextView -> clickListener?.onErrorViewClick()
        }
    }

    /**
     * The caller's message under the caller's image, without the header (the older screens pass
     * their own error image).
     */
    fun showErrorMessage(message: String?, imageResId: Int) {
        try {
            binding?.let {
                ThemeManager.getInstance().applyBackground(it.errorViewImageView)
                rootView?.let { it.visibility = VISIBLE }
                // imageResId must be a drawable resource id; setImageResource resolves it at this
                // point.
                it.errorImageView.setImageResource(imageResId)
                it.errorHeaderTextView.visibility = GONE
                it.errorDescTextView.text = message
            }
        } catch (error: Error) {
            error.printStackTrace()
        }
    }
}
