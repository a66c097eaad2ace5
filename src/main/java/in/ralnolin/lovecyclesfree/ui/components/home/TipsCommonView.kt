/*
 * Shows a single home-screen tip, either a pregnancy tip or a cycle tip, and opens the matching
 * tips screen when it is tapped. bind() stores the date and user data, clears the layout tag and
 * routes to showPregnancyTip, showCycleTip or hideTipViews based on cycle stage and pregnancy
 * data. The chosen branch writes "PregTip" or "CycleTip" into the tips layout's tag, and onClick
 * later reads that tag to pick the destination. The layout is inflated in init, while the
 * typefaces, click listener and read-more text are set up in onFinishInflate.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.home

import analytics.AnalyticsEvents
import javax.inject.Inject
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import app.ui.binding.HomeTipBinding
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.PredictionManager
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager
import `in`.ralnolin.lovecyclesfree.model.userdata.UserData
import `in`.ralnolin.lovecyclesfree.ui.components.pregnancy.PregnancyTipsActivity
import `in`.ralnolin.lovecyclesfree.ui.components.tips.TipsActivity
import `in`.ralnolin.lovecyclesfree.ui.components.tips.TipsTestActivity
import java.util.Date
import prefs.PreferenceUtils
import app.sync4.PregnancySyncServices
import ui.findActivity
import app.util.CycleAppUtils
import app.util.IntPair
import app.util.NavigationIntents
import app.util.PregnancyTips

class TipsCommonView(context: Context, set: AttributeSet?) : TipsCommonViewBase(context, set), View.OnClickListener {

	@Inject lateinit var pregnancyTipsPresenter: PregnancySyncServices

	private var userData: UserData? = null
	private var date: Date? = null
	private var binding: HomeTipBinding? = null
	private var predictionManager: PredictionManager = PredictionManager.getInstance()
	private var tipsLimit = 10
	/**
	 * Delay key resolved by showCycleTip and sent as TipsKey in the transition analytics event
	 * when not empty; it keeps its last value until another cycle tip resolves a new one.
	 */
	private var tipsKey = ""

	@Inject lateinit var animationHandler: IntPair

	init {
		inflateLayout(context)
	}

	// Views inside Hilt fragments receive a wrapped context
	private fun unwrapContext(): Context {
		return if (context is FragmentContextWrapper) (context as FragmentContextWrapper).baseContext else context
	}

	/**
	 * Fills the header and body from the pregnancy day string; an empty day string or a missing
	 * header hides the whole tip block instead. The header is bold here, unlike the normal-weight
	 * cycle tip header, and the body is capped at five lines.
	 */
	private fun bindTipsText() {
		val userData = this.userData ?: return
		val pregnancyDay = PregnancyTips.pregnancyDayString(userData.inProgressPregnancyData, date)!!
		if (pregnancyDay.isEmpty()) {
			hideTipViews()
			return
		}
		val tipHeader = PregnancyTips.getTipHeader(context, pregnancyDay)
		if (tipHeader == null) {
			hideTipViews()
			return
		}
		val paragraphs = PregnancyTips.buildTipParagraphs(context, pregnancyDay)
		binding?.homeTipHeaderText?.text = tipHeader
		binding?.homeTipHeaderText?.setTypeface(TypefaceManager.getInstance().getTypefaceByCode(context, 2), Typeface.BOLD)
		binding?.homeTipText?.text = paragraphs
		binding?.homeTipText?.maxLines = 5
	}

	/**
	 * Hides all five tip views; does nothing while binding is null.
	 */
	private fun hideTipViews() {
		if (binding != null) {
			binding!!.homeTipText.visibility = GONE
			binding!!.homeTipHeaderText.visibility = GONE
			binding!!.homeTipImageView.visibility = GONE
			binding!!.homeTipNextImage.visibility = GONE
			binding!!.homeTipsLayout.visibility = GONE
		}
	}

	/**
	 * Registers this view as the tips layout's click listener so onClick receives that layout; the
	 * read-more link starts hidden and is shown again only by bind() in tip-limit mode.
	 */
	private fun setupViews() {
		val typefaceManager = TypefaceManager.getInstance()
		if (binding != null) {
			binding!!.homeTipImageView.visibility = VISIBLE
			binding!!.homeTipNextImage.visibility = VISIBLE
			binding!!.homeTipsLayout.setOnClickListener(this)
			binding!!.homeTipsLayout.visibility = VISIBLE
			binding!!.homeTipHeaderText.typeface = typefaceManager.getTypefaceByCode(context, 2)
			binding!!.homeTipText.typeface = typefaceManager.getTypefaceByCode(context, 2)
			binding!!.homeTipReadMoreText.typeface = typefaceManager.getTypefaceByCode(context, 2)
			binding!!.homeTipReadMoreText.text = CycleAppUtils.underlineText(context.getString(R.string.ReadMore))
			binding!!.homeTipReadMoreText.visibility = GONE
		}
	}

	private fun inflateLayout(context: Context) {
		val from = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		binding = HomeTipBinding.inflate(from, this, true)
	}

	fun disableTipLimit() {
		tipsLimit = -5
	}

	/**
	 * Stage 6 with pregStatus 1 shows a pregnancy tip only if isWithinCycleRange passes, otherwise
	 * hides it, and returns either way. Stage 7 with a pregnancy end date uses the first-weeks
	 * window check instead. Every other case, including null userData (stage defaults to 0) and
	 * stage 6 with another pregStatus, falls through to showCycleTip.
	 */
	fun bind(date: Date?, userData: UserData?, tipLimitMode: Boolean) {
		this.date = date
		if (binding != null) {
			binding!!.homeTipReadMoreText.visibility = GONE
			if (tipLimitMode) {
				binding!!.homeTipReadMoreText.visibility = VISIBLE
			}
		}
		this.userData = userData
		if (predictionManager == null) {
			predictionManager = PredictionManager.getInstance()
		}
		if (binding != null) {
			// Cleared so a tap opens nothing unless a branch below sets a new tag; hidden tips
			// keep it null.
			binding!!.homeTipsLayout.tag = null
		}
		val cycleStage = userData?.cycleStage ?: 0
		if (userData != null && cycleStage == 6) {
			val inProgressPregnancyData = userData.inProgressPregnancyData
			if (inProgressPregnancyData != null && inProgressPregnancyData.pregStatus == 1) {
				if (PregnancyTips.isWithinCycleRange(date, userData.inProgressPregnancyData)) showPregnancyTip() else hideTipViews()
				return
			}
		}
		val pregnancyData = userData?.inProgressPregnancyData
		if (userData != null && cycleStage == 7 && pregnancyData != null && pregnancyData.pregEndDateAsDate != null) {
			if (PregnancyTips.isInFirstWeeksWindow(context, date, userData.inProgressPregnancyData)) showPregnancyTip() else hideTipViews()
		} else {
			showCycleTip()
		}
	}

	private fun showTipViews() {
		if (binding != null) {
			binding!!.homeTipText.visibility = VISIBLE
			binding!!.homeTipHeaderText.visibility = VISIBLE
			binding!!.homeTipImageView.visibility = VISIBLE
			binding!!.homeTipNextImage.visibility = VISIBLE
			binding!!.homeTipsLayout.visibility = VISIBLE
		}
	}

	/**
	 * Cycle tips are shown only for today: Date comparison is by milliseconds, so date must equal
	 * the today calendar's time exactly. With no start dates the method returns without changing
	 * visibility or the tag.
	 */
	private fun showCycleTip() {
		if (date != CycleAppUtils.getTodayCalendar().time || userData == null || binding == null) {
			hideTipViews()
			return
		}
		val userData = userData
		val startDates = userData!!.startDateList
		if (startDates == null || startDates.isEmpty()) {
			return
		}
		if (binding != null) {
			binding!!.homeTipsLayout.tag = "CycleTip"
		}
		showTipViews()
		// The key derived from the start and end date lists selects the tip set, and only the
		// first long tip becomes the body text.
		tipsKey = predictionManager.resolveDelayKey(context, date, startDates as List<Date>?, userData.endDateList as List<Date>?)
		if (binding != null) {
			binding!!.homeTipHeaderText.text = context.resources.getString(R.string.TipsHeaderText)
			binding!!.homeTipHeaderText.setTypeface(TypefaceManager.getInstance().getTypefaceByCode(context, 2), Typeface.NORMAL)
		}
		val longTips = predictionManager.getLongTipsFor(context, tipsKey)
		if (longTips != null && longTips.isNotEmpty() && binding != null) {
			binding!!.homeTipText.text = longTips[0] as CharSequence?
		}
	}

	/**
	 * Views are made visible before bindTipsText, which may hide them again when no tip exists for
	 * the day; the tag is set to PregTip in both cases.
	 */
	private fun showPregnancyTip() {
		showTipViews()
		bindTipsText()
		if (binding != null) {
			binding!!.homeTipsLayout.tag = "PregTip"
		}
	}

	private fun trackTipsTransition() {
		val attrs = HashMap<String, String?>()
		attrs["Destination"] = "Tips"
		if (!TextUtils.isEmpty(tipsKey)) {
			attrs["TipsKey"] = tipsKey
		}
		// The context is unwrapped because a view inside a Hilt fragment holds a wrapper, not the
		// Activity this cast needs.
		AnalyticsEvents.sendEventWithParams(unwrapContext() as Activity, "Transition", attrs)
	}

	private fun openPregnancyTips() {
		animationHandler.setFirst(3)
		val intent = Intent(context, PregnancyTipsActivity::class.java)
		// The date goes in as a Serializable extra under "date" and may be null.
		intent.putExtra("date", date)
		NavigationIntents.startIntentWithAppLock(findActivity(context), intent, true)
	}

	/**
	 * The test-mode preference takes priority over the tag and opens the test tips screen for
	 * either tip type. With a null tag nothing opens, though setFirst(3) and the analytics event
	 * still run.
	 */
	override fun onClick(view: View) {
		if (view.id != R.id.home_tips_layout) {
			return
		}
		animationHandler.setFirst(3)
		trackTipsTransition()
		if (PreferenceUtils.getBoolean(context, "IsTestModeEnable", false)) {
			val intent = Intent(context, TipsTestActivity::class.java)
			NavigationIntents.startIntentWithAppLock(findActivity(context), intent, true)
		} else if (view.tag == "PregTip") {
			openPregnancyTips()
		} else if (view.tag == "CycleTip") {
			val intent = Intent(context, TipsActivity::class.java)
			NavigationIntents.startIntentWithAppLock(findActivity(context), intent, true)
		}
	}

	override fun onFinishInflate() {
		super.onFinishInflate()
		setupViews()
	}
}
