/*
 * Shows a menu of contraceptive reminder types. The pill button opens PillRemindersActivity and
 * the vaginal ring button opens VaginalRingReminderActivity, both started for a result with
 * request code 0. The left title button closes the screen, and the right one is hidden since this
 * screen has nothing to save.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.reminders

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.base.BaseActivity
import app.ui.binding.ContraceptivesBinding
import app.util.NavigationIntents
import `in`.ralnolin.lovecyclesfree.R

class ContraceptiveActivity : BaseActivity(), View.OnClickListener {
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val binding = ContraceptivesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Enters with a slide from the left; onActivityResult sets the slide-out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        themeHelper.applyBackground(binding.contraceptivesPageImageView)

        binding.titleLayout.activityHeaderText.typeface = regularFont
        binding.titleLayout.activityHeaderText.text = resources.getString(R.string.ContraceptiveText)
        binding.titleLayout.activityTitleLeftButton.visibility = View.VISIBLE
        binding.titleLayout.activityTitleLeftButton.setBackgroundResource(R.drawable.but_prev_selector)
        binding.titleLayout.activityTitleLeftButton.setOnClickListener(this)
        binding.titleLayout.activityTitleRightButton.visibility = View.INVISIBLE

        binding.pillButton.setOnClickListener(this)
        binding.vaginalRingButton.setOnClickListener(this)
    }

    /**
     * Every result, whatever its request code, only sets the transition animation; no data is
     * read.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The back arrow in the title bar closes this menu.
            R.id.activity_title_left_button -> finishActivity()
            R.id.pill_button -> NavigationIntents.startIntentForResult(this, 0, Intent(
                this,
                PillRemindersActivity::class.java
            ), true)
            R.id.vaginal_ring_button -> NavigationIntents.startIntentForResult(this, 0, Intent(
                this,
                VaginalRingReminderActivity::class.java
            ), true)
        }
    }
}
