/*
 * Shows a static help screen for adding notes. The screen slides up into view and sets its title
 * to the help text. It sets fonts on its text views and closes through the title bar's right
 * button. Each onStart reports a screen view to analytics.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.notes

import android.os.Bundle
import android.view.View
import `in`.ralnolin.lovecyclesfree.R
import analytics.AnalyticsEvents
import app.ui.base.BaseActivity
import app.ui.binding.AddNoteInfoBinding

class AddNoteInfoActivity : BaseActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val binding = AddNoteInfoBinding.inflate(layoutInflater)
		setContentView(binding.root)
		// Called in onCreate, this replaces the opening transition: this screen slides up while
		// R.anim.stay is applied to the screen underneath.
		overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
		binding.activityTitleLayout.activityHeaderText.typeface = regularFont
		binding.activityTitleLayout.activityHeaderText.text = resources.getString(R.string.HelpText)
		binding.activityTitleLayout.activityTitleRightButton.setBackgroundResource(R.drawable.but_date_picker_no_selector)
		binding.activityTitleLayout.activityTitleRightButton.visibility = View.VISIBLE
		binding.activityTitleLayout.activityTitleRightButton.setOnClickListener { finishActivity() }
		binding.activityTitleLayout.activityImageDivider.setBackgroundResource(R.drawable.img_pink_divider)
		// The four info texts and the mucus text all get the same typeface from fontUtils.
		binding.addNoteInfoText1.typeface = fontUtils.getTypeface(this, 2)
		binding.addNoteInfoText2.typeface = fontUtils.getTypeface(this, 2)
		binding.addNoteInfoText3.typeface = fontUtils.getTypeface(this, 2)
		binding.addNoteInfoText4.typeface = fontUtils.getTypeface(this, 2)
		binding.addMucusInfo.typeface = fontUtils.getTypeface(this, 2)
	}

	override fun onStart() {
		super.onStart()
		AnalyticsEvents.sendScreenView("AddNoteInfoPage", this)
	}
}
