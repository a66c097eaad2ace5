package `in`.ralnolin.lovecyclesfree.ui.components.misc.activity

import analytics.AnalyticsEvents
import android.os.Bundle
import app.ui.base.BaseActivity
import app.ui.binding.ColourHelpBinding
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.CycleTracker

class ColourHelpActivity : BaseActivity() {

    private var binding: ColourHelpBinding? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ColourHelpBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Shadows the nullable property with a non-null local, so the rest of onCreate needs no
        // safe calls.
        val binding = binding ?: return
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay)

        binding.colourHelpHeaderText.setTypeface(FontUtils.getTypeface(this, 1))
        binding.colourHelpCloseButton.setOnClickListener {
            finishActivity()
        }

        binding.notMonitoringTextView.setTypeface(FontUtils.getTypeface(this, 2))
        binding.startTextView.setTypeface(FontUtils.getTypeface(this, 2))
        binding.cycleTextView.setTypeface(FontUtils.getTypeface(this, 2))
        binding.safeTextView.setTypeface(FontUtils.getTypeface(this, 2))
        binding.unsafeTextView.setTypeface(FontUtils.getTypeface(this, 2))
        // User modes 0 and 1 show the fertility wording, every other mode the safe/unsafe wording
        if (CycleTracker.getInstance(this).userMode != 1 && CycleTracker.getInstance(this).userMode != 0) {
            binding.safeTextView.text = resources.getString(R.string.FaqAnswerSafeCycle)
            binding.unsafeTextView.text = resources.getString(R.string.FaqAnswerUnSafeCycle)
        } else {
            binding.safeTextView.text = resources.getString(R.string.CycleStageNotFertile)
            binding.unsafeTextView.text = resources.getString(R.string.CycleStageMayBeFertile)
        }
        binding.fertileTextView.setTypeface(FontUtils.getTypeface(this, 2))
        binding.hasNoteTextView.setTypeface(FontUtils.getTypeface(this, 2))
        binding.hasZenreNixTextView.setTypeface(FontUtils.getTypeface(this, 2))
        binding.selectedDateTextView.setTypeface(FontUtils.getTypeface(this, 2))
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, so a screen view is sent each time the page becomes visible again, not
        // only on first creation.
        AnalyticsEvents.sendScreenView("ColorHelpPage", this)
        // Applied on every start rather than once in onCreate, so a background change made while
        // this page was hidden shows when it returns.
        themeManager.applyBackground(binding?.colourHelpImageView)
    }

}
