/*
 * Sets up a help screen whose labels get custom typefaces and whose safe and unsafe labels take
 * their wording from the tracker's user mode. The screen slides in from below and closes through
 * its close button. Each time it starts, it logs a screen view and applies the themed background.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.misc.activity

import analytics.AnalyticsEvents
import android.os.Bundle
import app.ui.base.BaseActivity
import app.ui.binding.ColourHelpBinding
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.CycleTracker

class ColourHelpActivity : BaseActivity() {

    /**
     * Set in onCreate and read again in onStart, where it is used through a safe call.
     */
    private var binding: ColourHelpBinding? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ColourHelpBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // This local copy shadows the field so the rest of onCreate works with a non-null binding.
        val binding = binding ?: return
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay)

        // The header uses typeface index 1, and every label below uses index 2.
        binding.colorHelpHeaderText.setTypeface(fontUtils.getTypeface(this, 1))
        binding.colorHelpCloseButton.setOnClickListener {
            finishActivity()
        }

        binding.notMonitoringTextview.setTypeface(fontUtils.getTypeface(this, 2))
        binding.startTextview.setTypeface(fontUtils.getTypeface(this, 2))
        binding.cycleTextview.setTypeface(fontUtils.getTypeface(this, 2))
        binding.safeTextview.setTypeface(fontUtils.getTypeface(this, 2))
        binding.unsafeTextview.setTypeface(fontUtils.getTypeface(this, 2))
        // User modes 0 and 1 show the fertility wording, every other mode the safe/unsafe wording
        if (CycleTracker.getInstance(this).userMode != 1 && CycleTracker.getInstance(this).userMode != 0) {
            // Only these two labels change their text, and the other labels keep their layout
            // text.
            binding.safeTextview.text = resources.getString(R.string.FaqAnswerSafeCycle)
            binding.unsafeTextview.text = resources.getString(R.string.FaqAnswerUnSafeCycle)
        } else {
            binding.safeTextview.text = resources.getString(R.string.CycleStageNotFertile)
            binding.unsafeTextview.text = resources.getString(R.string.CycleStageMayBeFertile)
        }
        binding.fertileTextview.setTypeface(fontUtils.getTypeface(this, 2))
        binding.hasNoteTextview.setTypeface(fontUtils.getTypeface(this, 2))
        binding.hasZenreNixTextview.setTypeface(fontUtils.getTypeface(this, 2))
        binding.selectedDateTextview.setTypeface(fontUtils.getTypeface(this, 2))
    }

    override fun onStart() {
        super.onStart()
        AnalyticsEvents.sendScreenView("ColorHelpPage", this)
        // This runs on every start, so returning to the screen reapplies the current theme
        // background.
        themeManager.applyBackground(binding?.colourHelpImageView)
    }

}
