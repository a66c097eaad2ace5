/*
 * A custom RelativeLayout that shows a pregnancy's due date, start date and length in days, plus
 * the recorded birth details, and opens the birth-details screen from an edit icon. The binding is
 * inflated in init, and the edit icon is wired in onFinishInflate. A caller then passes data
 * through setPregnancyData, which stores the pregnancy and the birth list and, when the pregnancy
 * is non-null, runs refreshViews to fill the due-date block and the birth block. The stored
 * pregnancyData is also what the edit click puts into the intent.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.pregnancy

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.ui.binding.PregnancyDetailsBinding
import app.ui.setVisible
import app.util.CycleAppUtils
import app.util.NavigationIntents
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.HelpManager as UserSettings
import `in`.ralnolin.lovecyclesfree.model.pregnancytracker.BirthDetail
import `in`.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class PregnancyDetailsView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs), View.OnClickListener {

    /**
     * Set in init before any other member runs, yet every access still goes through safe calls.
     */
    private var binding: PregnancyDetailsBinding? = null
    /**
     * Index 0 always fills the first baby's rows; index 1 is read only when the list holds exactly
     * two entries.
     */
    private var birthDetails: List<BirthDetail> = emptyList()
    /**
     * Filled on each setPregnancyData call and used only to pick the locale for date formatting; a
     * null here passes a null locale on.
     */
    private var userPreferences: UserSettings? = null
    private var pregnancyData: PregnancyData? = null

    init {
        initView(context)
    }

    /**
     * attachToRoot is true, so the inflated layout becomes a child of this view rather than being
     * returned detached.
     */
    private fun initView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = PregnancyDetailsBinding.inflate(inflater, this, true)
    }

    private fun openBirthDetails() {
        val intent = Intent(context, BirthDetailsActivity::class.java)
        // Sends whatever pregnancyData the last setPregnancyData call stored.
        intent.putExtra("PregnancyData", pregnancyData)
        intent.putExtra("TriggeredFrom", "Insights")
        NavigationIntents.startIntentWithAppLock(context, intent, true)
    }

    /**
     * Fills the birth block from birthDetails: each optional field of a baby shows its row only
     * when non-empty and hides it otherwise, and each label and value are joined by an HTML line
     * break before being passed to fromHtml.
     */
    private fun bindBirthDetails() {
        val locale = userPreferences?.getLocale(context)

        // An empty list hides the whole babyDetailsLayout, so none of the row updates below run.
        if (birthDetails.isNotEmpty()) {
            binding?.babyDetailsLayout?.visibility = View.VISIBLE
            val babyDate = birthDetails[0].birthDate
            // A null birth date leaves the babyDate text as it was.
            babyDate?.let {
                val gender = resources.getString(R.string.BabyBornText) + ":<br>" +
                        CycleAppUtils.createDateFormat("dd-MMM-yyyy", locale).format(it)
                binding?.babyDate?.text = CycleAppUtils.fromHtml(gender)
            }
            if (!TextUtils.isEmpty(birthDetails[0].babyGender)) {
                binding?.babyGender?.visibility = View.VISIBLE
                var gender = resources.getString(R.string.BabyGender) + ":<br>"
                // Only the exact string "M" shows the boy text; any other non-empty value, such as
                // "F" or "m", shows the girl text.
                gender = if (birthDetails[0].babyGender == "M") {
                    gender + resources.getString(R.string.BoyText)
                } else {
                    gender + resources.getString(R.string.GirlText)
                }
                binding?.babyGender?.text = CycleAppUtils.fromHtml(gender)
            } else {
                binding?.babyGender?.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(birthDetails[0].babyName)) {
                binding?.babyName?.visibility = View.VISIBLE
                val name = resources.getString(R.string.BabyNameText) + ":<br>" +
                        birthDetails[0].babyName
                binding?.babyName?.text = CycleAppUtils.fromHtml(name)
            } else {
                binding?.babyName?.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(birthDetails[0].babyNotes)) {
                binding?.babyNote?.visibility = View.VISIBLE
                val noteText = resources.getString(R.string.NoteText) +
                        ":<br>" + birthDetails[0].babyNotes
                binding?.babyNote?.text = CycleAppUtils.fromHtml(noteText)
            } else {
                binding?.babyNote?.visibility = View.GONE
            }
            // A list of three or more entries takes the else branch, like a single entry:
            // babyDetails is hidden and only the first baby is shown.
            if (birthDetails.size == 2) {
                binding?.babyDetails?.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(birthDetails[1].babyGender)) {
                    binding?.baby2Gender?.visibility = View.VISIBLE
                    var gender = resources.getString(R.string.BabyGender) + ":<br>"
                    gender = if (birthDetails[1].babyGender == "M") {
                        gender + resources.getString(R.string.BoyText)
                    } else {
                        gender + resources.getString(R.string.GirlText)
                    }
                    binding?.baby2Gender?.text = CycleAppUtils.fromHtml(gender)
                } else {
                    binding?.baby2Gender?.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(birthDetails[1].babyName)) {
                    binding?.baby2Name?.visibility = View.VISIBLE
                    val name = resources.getString(R.string.BabyNameText) + ":<br>" +
                            birthDetails[1].babyName
                    binding?.baby2Name?.text = CycleAppUtils.fromHtml(name)
                } else {
                    binding?.baby2Name?.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(birthDetails[1].babyNotes)) {
                    binding?.baby2Note?.visibility = View.VISIBLE
                    val noteText = resources.getString(R.string.NoteText) +
                            ":<br>" + birthDetails[1].babyNotes
                    binding?.baby2Note?.text = CycleAppUtils.fromHtml(noteText)
                } else {
                    binding?.baby2Note?.visibility = View.GONE
                }
            } else {
                binding?.babyDetails?.visibility = View.GONE
            }
        } else {
            binding?.babyDetailsLayout?.visibility = View.GONE
        }
    }

    private fun bindDueDateInfo() {
        // Without pregnancy data, no due-date view is touched.
        val data = pregnancyData ?: return
        val lmpDate = data.lmpAsDate
        val dueDate = data.dueDateAsDate
        // If either date is missing, the due date, start and duration texts keep whatever they
        // showed before.
        if (lmpDate != null && dueDate != null) {
            val locale = userPreferences?.getLocale(context)
            var text =
                resources.getString(R.string.PregnancyDueDate) + ":<br>" +
                        CycleAppUtils.createDateFormat("dd-MMM-yyyy", locale).format(dueDate)
            binding?.dueDateText?.text = CycleAppUtils.fromHtml(text)
            text = CycleAppUtils.createDateFormat("dd-MMM-yyyy", locale).format(lmpDate)
            binding?.pregnancyStartText?.text = resources.getString(R.string.PregnancyStartText) + " $text"
            // The local offsets are added, so a daylight-saving change between the dates costs no
            // day.
            val dueDateMillis = dueDate.time - lmpDate.time +
                    TimeZone.getDefault().getOffset(dueDate.time) - TimeZone.getDefault().getOffset(lmpDate.time)
            // Truncates to whole days. Exactly 280 days gives 280.
            val lDuration = TimeUnit.MILLISECONDS.toDays(dueDateMillis)
            text = resources.getString(R.string.DurationText) + ":<br>$lDuration"
            binding?.durationText?.text = CycleAppUtils.fromHtml(text)
        }
    }

    /**
     * Both blocks read the fields set in setPregnancyData, so that call must store them first.
     */
    private fun refreshViews() {
        bindDueDateInfo()
        bindBirthDetails()
    }

    fun setPregnancyData(data: PregnancyData?, birthDetailList: List<BirthDetail>) {
        // Fetched again on every call so the locale reflects the current settings.
        userPreferences = UserSettings.getInstance(context)
        pregnancyData = data
        birthDetails = birthDetailList
        // A null pregnancy still replaces the stored fields, but it leaves every view as it was,
        // including the birth block.
        data?.let { refreshViews() }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.image_edit_birth_details) {
            openBirthDetails()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The edit icon's visibility is set from whether the account is not a partner account.
        binding?.imageEditBirthDetails?.run {
            setVisible(!UserSettings.getInstance(context).isPartnerAccount(context))
        }
        // The listener is attached whether or not the icon is visible; onClick routes only this
        // icon's id.
        binding?.imageEditBirthDetails?.setOnClickListener(this)
    }
}
