/*
 * Shows a help page for tips, which TipsActivity opens on its first run or from its info button.
 * An intent extra "TipsHelpIntent" equal to "PREGNANCY" in any case replaces the first paragraph
 * with pregnancy text; otherwise the layout's own text stays. The page styles its texts, lets the
 * user start a support email, and logs a screen view each time it starts.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.tips

import analytics.AnalyticsEvents
import android.os.Bundle
import app.ui.base.BaseActivity
import app.ui.binding.TipsInfoBinding
import `in`.ralnolin.lovecyclesfree.R
import app.util.CycleAppUtils

class TipsInfoActivity : BaseActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = TipsInfoBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        // Remains null unless the extra matches, and null leaves the first paragraph as the layout
        // defines it.
        var infoText: String? = null
        intent.extras?.let { args ->
            if (args.containsKey("TipsHelpIntent")) {
                // Kotlin's nullable equals returns false for a missing value, so an absent string
                // does not throw.
                if (args.getString("TipsHelpIntent").equals("PREGNANCY", ignoreCase = true)) {
                    infoText = getString(R.string.PregnancyTipInfoText1)
                }
            }
        }
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
        binding.txtHeader.typeface = fontUtils.getTypeface(this, 1)
        binding.backButton.setOnClickListener {
            finishActivity()
        }
        binding.tipInfoText1.typeface = fontUtils.getTypeface(this, 2)
        infoText?.let { binding.tipInfoText1.text = it }
        binding.tipInfoText2.typeface = fontUtils.getTypeface(this, 2)
        binding.tipInfoText3.typeface = fontUtils.getTypeface(this, 2)
        binding.tipEmailInfoText.text = CycleAppUtils.underlineText("help@support.example")
        binding.tipEmailInfoText.typeface = fontUtils.getTypeface(this, 2)
        binding.tipEmailInfoText.setOnClickListener {
            // Starts a plain-text support email whose content is the HelpText string.
            CycleAppUtils.sendSupportEmail(this@TipsInfoActivity, "text/plain", resources.getString(R.string.HelpText))
        }
    }
    
    
    override fun onStart() {
        super.onStart()
        // Logged in onStart, so returning to the page counts again, not only its first creation.
        AnalyticsEvents.sendScreenView("TipsInfoPage", this)
    }
}
