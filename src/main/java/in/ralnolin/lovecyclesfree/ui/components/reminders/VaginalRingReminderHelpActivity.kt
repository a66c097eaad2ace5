/*
 * Help screen for vaginal ring reminders. It inflates its layout, slides in from the left, and
 * sets up the shared title bar with a help title, a visible left button that closes the screen and
 * a hidden right button.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.reminders

import android.os.Bundle
import android.view.View
import app.ui.base.BaseActivity
import app.ui.binding.VaginalRingRemindersHelpBinding
import `in`.ralnolin.lovecyclesfree.R

class VaginalRingReminderHelpActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = VaginalRingRemindersHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        binding.activityTitle.activityTitleLeftButton.visibility = View.VISIBLE
        binding.activityTitle.activityTitleLeftButton.setBackgroundResource(R.drawable.but_date_picker_no_selector)
        binding.activityTitle.activityTitleLeftButton.setOnClickListener(this)
        // INVISIBLE keeps the button's space, unlike GONE, so the title keeps its place.
        binding.activityTitle.activityTitleRightButton.visibility = View.INVISIBLE
        binding.activityTitle.activityHeaderText.typeface = regularFont
        binding.activityTitle.activityHeaderText.text = resources.getString(R.string.HelpText)
        binding.activityTitle.activityImageDivider.setBackgroundResource(R.drawable.img_pink_divider)
    }

    /**
     * Only the left title button is registered with this listener; clicks from any other id do
     * nothing.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.activity_title_left_button) {
            finishActivity()
        }
    }
}
