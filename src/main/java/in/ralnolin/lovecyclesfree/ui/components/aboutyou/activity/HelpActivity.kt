/*
 * Shows the help menu with links to the FAQ screen, the About screen and a support email. Each
 * link sets navigatingAway before leaving. onResume uses that flag to pick the transition, sliding
 * in on the first show and sliding out when coming back, and then resets it.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity

import analytics.AnalyticsEvents
import app.ui.base.BaseActivity
import app.ui.binding.HelpActivityBinding
import app.util.CycleAppUtils
import app.util.NavigationIntents
import `in`.ralnolin.lovecyclesfree.R
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window

class HelpActivity : BaseActivity(), View.OnClickListener {

    private var binding: HelpActivityBinding? = null
    /**
     * Set true by each link in onClick and reset to false at the end of every onResume.
     */
    private var navigatingAway = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HelpActivityBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding?.root)
        binding?.let { binding ->
            binding.titleLayout.activityHeaderText.typeface = regularFont
            binding.titleLayout.activityHeaderText.setText(R.string.HelpText)
            binding.titleLayout.activityTitleLeftButton.visibility = View.VISIBLE
            binding.titleLayout.activityTitleLeftButton.setOnClickListener(this)

            binding.txtFaq.typeface = boldFont
            binding.txtFaq.setOnClickListener(this)

            binding.txtAbout.typeface = boldFont
            binding.txtAbout.setOnClickListener(this)

            binding.txtContactUs.typeface = boldFont
            binding.txtContactUs.setOnClickListener(this)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {

            R.id.activity_title_left_button -> finishActivity()
            R.id.txt_faq ->{
                navigatingAway = true
                val intent = Intent(this, FAQActivity::class.java)
                val bundle = Bundle()
                // FAQActivity reads this value in onResume to choose its entry animation.
                bundle.putString("SelectedAnimation", "slide_in_left")
                intent.putExtras(bundle)
                NavigationIntents.startIntentWithAppLock(this, intent, true)
            }
            R.id.txt_about -> {
                navigatingAway = true
                val intent = Intent(this, AboutActivity::class.java)
                NavigationIntents.startIntentWithAppLock(this, intent, true)
            }
            R.id.txt_contact_us -> {
                navigatingAway = true
                // Passes "text/plain" and the HelpText string to CycleAppUtils.sendSupportEmail.
                CycleAppUtils.sendSupportEmail(this, "text/plain", resources.getString(R.string.HelpText))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if(navigatingAway) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        }
        themeManager.applyBackground(binding?.helpPageImageView)
        navigatingAway = false
    }

    override fun onStart() {
        super.onStart()
        AnalyticsEvents.sendScreenView("HelpPage", this)
    }
}
