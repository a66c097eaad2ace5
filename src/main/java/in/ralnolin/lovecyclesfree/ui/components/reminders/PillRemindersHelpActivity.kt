/*
 * Help screen for pill reminders. It inflates its layout, slides in from the left, and sets up the
 * shared title bar with a help title, a visible left button that closes the screen and a hidden
 * right button.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.reminders

import android.os.Bundle
import android.view.View
import app.ui.base.BaseActivity
import app.ui.binding.PillRemindersHelpBinding
import `in`.ralnolin.lovecyclesfree.R

class PillRemindersHelpActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PillRemindersHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        binding.titleLayout.activityTitleLeftButton.visibility = View.VISIBLE
        binding.titleLayout.activityTitleLeftButton.setBackgroundResource(R.drawable.but_date_picker_no_selector)
        binding.titleLayout.activityTitleLeftButton.setOnClickListener(this)
        // INVISIBLE keeps the button's space, unlike GONE, so the title keeps its place.
        binding.titleLayout.activityTitleRightButton.visibility = View.INVISIBLE
        binding.titleLayout.activityHeaderText.typeface = regularFont
        binding.titleLayout.activityHeaderText.text = resources.getString(R.string.HelpText)
        binding.titleLayout.activityImageDivider.setBackgroundResource(R.drawable.img_pink_divider)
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
