/*
 * Lists FAQ questions and opens each answer in a dialog at the bottom of the screen. Item clicks
 * go to onItemClick, which maps a list position to string resources and an analytics label. It
 * then calls showFaqAnswerDialog or, for position 2, showColorCodesDialog with a list of
 * colour-code images and texts. Both builders share faqDialog: they do nothing while it is
 * non-null, and the close button dismisses and clears it. onResume picks the entry or return
 * animation from the SelectedAnimation extra and returningFromDetail.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity

import `in`.ralnolin.lovecyclesfree.activity.FaqCancelListener
import adapters.ColorCodeAdapter
import analytics.AnalyticsEvents
import app.plan.ui.FaqAdapter
import app.ui.base.BaseActivity
import app.ui.binding.FaqActivityBinding
import app.ui.binding.FaqColorDialogBinding
import app.ui.binding.FaqDialogBinding
import app.util.CycleAppUtils
import `in`.ralnolin.lovecyclesfree.R
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.RelativeLayout

class FAQActivity : BaseActivity(), AdapterView.OnItemClickListener {

    private var binding: FaqActivityBinding? = null
    /**
     * Non-null while a FAQ dialog is open, which stops both builders from opening a second one;
     * the dialog buttons here set it back to null.
     */
    var faqDialog: Dialog? = null
    /**
     * When true, the next onResume plays the slide-out transition instead of the entry one;
     * onResume always resets it to false.
     */
    private var returningFromDetail = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = FaqActivityBinding.inflate(this.layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding?.root)
        // The dialog reference starts empty on every create, so the first tap can open a dialog.
        faqDialog = null
        binding?.let { binding ->
            binding.activityTitleLayout.activityHeaderText.typeface = regularFont
            binding.activityTitleLayout.activityHeaderText.text = getString(R.string.FaqHeaderText)
            binding.activityTitleLayout.activityTitleLeftButton.visibility = View.VISIBLE
            binding.activityTitleLayout.activityTitleLeftButton.setBackgroundResource(R.drawable.but_prev_selector)
            binding.activityTitleLayout.activityTitleLeftButton.setOnClickListener { finishActivity() }
            binding.faqListView.onItemClickListener = this
        }
        // Load the FAQ questions into the list
        val faqArray = CycleAppUtils.getFaqQuestions(this)
        // The order of this list must match the fixed positions that onItemClick maps to
        // questions.
        val customAdapter = FaqAdapter(this, faqArray)
        binding?.faqListView?.adapter = customAdapter
    }

    override fun onResume() {
        super.onResume()
        if(returningFromDetail) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
        } else {
            // Only "slide_in_up" and "slide_in_left" are recognised; a missing extra or any other
            // value keeps the default transition.
            val extras = intent.extras
            val animation: String? = extras?.getString("SelectedAnimation")
            if (animation != null) {
                if (animation == "slide_in_up") {
                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
                } else if (animation == "slide_in_left") {
                    overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
                }
            }
        }
        themeManager.applyBackground(binding?.faqPageImageView)
        returningFromDetail = false
    }

    override fun onStart() {
        super.onStart()
        AnalyticsEvents.sendScreenView("FAQPage", this)
    }

    /**
     * Positions 0 to 10 are handled and any other position does nothing. Analytics labels run Faq1
     * to Faq8 for positions 0 to 7, then Faq10 to Faq12 for positions 8 to 10.
     */
    override fun onItemClick(parent: AdapterView<*>?, v: View, position: Int, id: Long) {
        when (position) {
            0 -> showFaqAnswerDialog(
                getString(R.string.FaqQuestionTrackingMyCycle),
                getString(R.string.FaqAnswerTrackingMyCycle),
                "Faq1"
            )

            1 -> showFaqAnswerDialog(
                getString(R.string.FaqQuestionEnterEndFlow),
                getString(R.string.FaqAnswerEnterEndFlow),
                "Faq2"
            )

            // Position 2 has no single answer text, so it opens the colour-code list dialog
            // instead.
            2 -> showColorCodesDialog(
                getString(R.string.FaqQuestionColorsInDates),
                "Faq3"
            )

            3 -> showFaqAnswerDialog(
                getString(R.string.FaqQuestionStartDateOfCycle),
                getString(R.string.FaqAnswerStartDateOfCycle),
                "Faq4"
            )

            4 -> showFaqAnswerDialog(
                getString(R.string.FaqQuestionAddNotes),
                getString(R.string.FaqAnswerAddNotes),
                "Faq5"
            )

            5 -> showFaqAnswerDialog(
                getString(R.string.FaqQuestionDefaultCycleLength),
                getString(R.string.FaqAnswerDefaultCycleLength),
                "Faq6"
            )

            6 -> showFaqAnswerDialog(
                getString(R.string.FaqQuestionCyclesOfAnyLength),
                getString(R.string.FaqAnswerCyclesOfAnyLength),
                "Faq7"
            )

            7 -> showFaqAnswerDialog(
                getString(R.string.FaqQuestionReminders),
                getString(R.string.FaqAnswerReminders),
                "Faq8"
            )

            8 -> showFaqAnswerDialog(
                getString(R.string.FaqQuestionSetAppLock),
                getString(R.string.FaqAnswerSetAppLock),
                "Faq10"
            )

            9 -> showFaqAnswerDialog(
                getString(R.string.FaqQuestionRelyOnMaya),
                getString(R.string.FaqAnswerRelyOnMaya),
                "Faq11"
            )

            10 -> showFaqAnswerDialog(
                getString(R.string.FaqQuestionPrettyGirlName),
                getString(R.string.FaqAnswerPrettyGirlName),
                "Faq12"
            )
        }
    }

    /**
     * Builds and shows a dialog with the heading and answer. The analytics event is sent only when
     * a dialog actually opens, so taps made while one is open are neither shown nor counted.
     */
    private fun showFaqAnswerDialog(heading: String, details: String, analyticsCall: String?) {
        if (faqDialog == null) {
            AnalyticsEvents.sendEvent("faq_events", "list_item_press", analyticsCall, this)
            faqDialog = Dialog(this)
            faqDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            faqDialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val faqDialogBinding = FaqDialogBinding.inflate(inflater)
            themeManager.applyBackground(faqDialogBinding.faqDialogImageView)
            faqDialogBinding.faqDialogTitleText.typeface = fontHelper.getTypeface(this, 2)
            faqDialogBinding.faqDialogTitleText.text = heading
            faqDialogBinding.faqDialogDescText.typeface = fontHelper.getTypeface(this, 2)
            faqDialogBinding.faqDialogDescText.text = details
            // Clearing faqDialog after dismiss is what lets the next item click open a new dialog.
            faqDialogBinding.faqDialogButtonYes.setOnClickListener {
                faqDialog?.dismiss()
                faqDialog = null
            }
            faqDialog?.setOnCancelListener(FaqCancelListener(this))
            faqDialog?.setContentView(faqDialogBinding.root)
            (faqDialog?.window)?.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            faqDialog?.window?.setGravity(Gravity.BOTTOM)
            // Touches outside do not close it; it closes through the button or a cancel, and a
            // cancel goes to FaqCancelListener.
            faqDialog?.setCanceledOnTouchOutside(false)
            faqDialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
            faqDialog?.show()
        }
    }

    /**
     * Follows the same flow as showFaqAnswerDialog, but the body is a list built by
     * ColorCodeAdapter from the bitmap resource ids and the FAQ answer texts, and the window fills
     * the full height.
     */
    private fun showColorCodesDialog(heading: String, analyticsCall: String?) {
        if (faqDialog == null) {
            AnalyticsEvents.sendEvent("faq_events", "list_item_press", analyticsCall, this)
            faqDialog = Dialog(this)
            faqDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            faqDialog?.window?.setBackgroundDrawable(ColorDrawable( Color.TRANSPARENT))
            val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val faqColorDialogBinding = FaqColorDialogBinding.inflate(inflater)
            themeManager.applyBackground(faqColorDialogBinding.colorDialogImageView)
            faqColorDialogBinding.descTextView.typeface = fontHelper.getTypeface(this, 2)
            faqColorDialogBinding.descTextView.text = heading
            val bitmapResIds = CycleAppUtils.getBitmapResIds()
            val colorCodeText = CycleAppUtils.getFaqAnswers(this)
            val adapter = ColorCodeAdapter(this, bitmapResIds, colorCodeText, false)
            faqColorDialogBinding.colorDialogListView.adapter = adapter
            faqColorDialogBinding.positiveButton.setOnClickListener {
                faqDialog?.dismiss()
                faqDialog = null
            }
            faqDialog?.setOnCancelListener(FaqCancelListener(this))
            faqDialog?.setContentView(faqColorDialogBinding.root)
            (faqDialog?.window)?.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            faqDialog?.window?.setGravity(Gravity.BOTTOM)
            faqDialog?.setCanceledOnTouchOutside(false)
            faqDialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
            faqDialog?.show()
        }
    }
}
