/*
 * A full-screen overlay that shows a title, a description and an optional upgrade link, which
 * opens GoPremiumActivity. The bound layout is inflated into the view in init, and onFinishInflate
 * then attaches the click listener to the upgrade text. setContent fills the texts, shows or hides
 * the upgrade text and stores a link. When the upgrade text is clicked, the listener logs an
 * analytics event named by the stored link if there is one, calls setFirst(3) on the injected
 * handler, and starts GoPremiumActivity through NavigationIntents with a "Go Premium Page" extra.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.commonview

import analytics.AnalyticsEvents.logFirebaseEvent
import app.ui.binding.OverlayFullScreenBinding
import app.ui.setVisible
import app.util.IntPair
import app.util.NavigationIntents
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.CycleTracker
import `in`.ralnolin.lovecyclesfree.general.HelpManager as UserSettings
import `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.GoPremiumActivity
import javax.inject.Inject

class OverlayFullScreenView(context: Context, attrs: AttributeSet?) :
    OverlayFullScreenViewBase(context, attrs) {

    // Variable Declaration
    private lateinit var appPrefs: CycleTracker
    private lateinit var userSession: UserSettings
    private var binding: OverlayFullScreenBinding? = null

    /**
     * The click listener reads this when the click happens, not when the listener is attached. A
     * setContent call made later still decides which event the next click logs, and null means no
     * event is logged.
     */
    private var upgradeLink: String? = null

    @Inject lateinit var mAnimationHandler: IntPair

    /**
     * init runs before onFinishInflate, so the binding already exists when setupViews attaches the
     * listener.
     */
    init {
        inflateLayout(context)
    }

    private fun setupViews() {
        with(context) {
            appPrefs = CycleTracker.getInstance(this)
            userSession = UserSettings.getInstance(this)
        }
        binding?.let {
            with(it) {
                tvUpgradeText.setOnClickListener { v ->
                    upgradeLink?.let { link ->
                        logFirebaseEvent(context, link, null)
                    }
                    mAnimationHandler.setFirst(3)
                    val intent = Intent(context, GoPremiumActivity::class.java).apply {
                        putExtra("Go Premium Page", "Premium Dialog Upgrade")
                    }
                    NavigationIntents.startIntentWithAppLock(context, intent, true)
                }
            }
        }

    }

    private fun inflateLayout(context: Context) {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding =
            OverlayFullScreenBinding.inflate(layoutInflater, this, true)
    }

    /**
     * A clickable root consumes touch events itself, so taps on the overlay do not reach the views
     * behind it.
     */
    fun enableClickable() {
        binding?.let {
            it.flRoot?.isClickable = true
        }
    }

    /**
     * Only desc has no default. For example, setContent(desc = text, isUpgradeVisible = false)
     * keeps the GoPremiumText2 title, hides the upgrade text and clears any stored link to null.
     */
    fun setContent(
        titleText: String = context.getString(R.string.GoPremiumText2),
        desc: String,
        isUpgradeVisible: Boolean = true,
        upgradeLink: String? = null
    ) {
        binding?.let {
            with(it) {
                tvTitle.text = titleText
                tvDesc.text = desc
                tvUpgradeText.setVisible(isUpgradeVisible)
                this@OverlayFullScreenView.upgradeLink = upgradeLink
            }
        }
    }

    /**
     * LayoutInflater calls onFinishInflate after building this view from XML, so the upgrade
     * listener is attached only to instances created that way.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setupViews()
    }
}
