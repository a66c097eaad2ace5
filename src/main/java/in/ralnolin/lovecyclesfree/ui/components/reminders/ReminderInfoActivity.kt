/*
 * Info screen whose body text depends on the "SelectedFragment" extra. "CycleFragment" builds
 * several string resources into one HTML text, "PillFragment" uses a single string, and any other
 * value leaves the layout's text as it is. It also sets fonts and makes the support address line
 * send an email through CycleAppUtils.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.reminders

import android.os.Bundle
import android.widget.TextView
import app.ui.base.BaseActivity
import app.ui.binding.ActivityReminderInfoBinding
import `in`.ralnolin.lovecyclesfree.R
import app.util.CycleAppUtils

class ReminderInfoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityReminderInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
        binding.txtHeader.typeface = fontManager.getTypefaceByCode(this, 1)
        binding.remInfoText.typeface = fontManager.getTypefaceByCode(this, 2)
        binding.backButton.setOnClickListener { finishActivity() }
        var dataSource: String? = null
        if (intent.hasExtra("SelectedFragment")) {
            // toString on a null extra gives the text "null", which matches neither branch below.
            dataSource = intent.getStringExtra("SelectedFragment").toString()
        }
        // Paragraphs are joined with "<br><br>", so fromHtml shows a blank line between each one.
        if (dataSource == "CycleFragment") {
            val sb = StringBuilder()
            sb.append(resources.getString(R.string.ReminderInfoDesc))
            sb.append("<br><br>")
            sb.append(resources.getString(R.string.ReminderInfoNextCycle))
            sb.append("<br><br>")
            // A user mode of 0 or 1 adds the not-fertile and may-be-fertile paragraphs; any other
            // value adds the safe and unsafe ones instead.
            if (cycleManager.getUserMode() == 1 || cycleManager.getUserMode() == 0) {
                sb.append(resources.getString(R.string.ReminderInfoNotFertile))
                sb.append("<br><br>")
                sb.append(resources.getString(R.string.ReminderInfoMayBeFertile))
                sb.append("<br><br>")
            } else {
                sb.append(resources.getString(R.string.ReminderInfoSafe))
                sb.append("<br><br>")
                sb.append(resources.getString(R.string.ReminderInfoUnsafe))
                sb.append("<br><br>")
            }
            sb.append(resources.getString(R.string.ReminderInfoFertile))
            sb.append("<br><br>")
            sb.append(resources.getString(R.string.ReminderInfoPMS))
            sb.append("<br><br>")
            sb.append(resources.getString(R.string.ReminderInfoDelay))
            binding.remInfoText.text = CycleAppUtils.fromHtml(sb.toString())
        } else if (dataSource == "PillFragment") {
            binding.remInfoText.text = CycleAppUtils.fromHtml(resources.getString(R.string.ReminderInfoPill))
        }
        // These two views are looked up by id rather than through the binding, so both ids must
        // exist in the layout set above.
        val remInfoText = findViewById<TextView>(R.id.rem_info_query_text)
        remInfoText.typeface = fontManager.getTypefaceByCode(this, 2)
        val remInfoEmail = findViewById<TextView>(R.id.rem_info_email_text)
        val emailString = "help@mail.example"
        // Shown underlined. A click calls sendSupportEmail with a plain-text type and the help
        // title.
        remInfoEmail.text = CycleAppUtils.underlineText(emailString)
        remInfoEmail.typeface = fontManager.getTypefaceByCode(this, 2)
        remInfoEmail.setOnClickListener {
            CycleAppUtils.sendSupportEmail(
                this@ReminderInfoActivity,
                "text/plain",
                resources.getString(R.string.HelpText)
            )
        }
    }
}
