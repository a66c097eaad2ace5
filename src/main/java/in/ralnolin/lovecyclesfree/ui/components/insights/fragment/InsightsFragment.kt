/*
 * Insights tab that lists the graph and history rows and opens the matching screen when one is
 * tapped. onCreateView inflates AnalysisBinding and onDestroyView drops it; in between,
 * onActivityCreated makes this fragment the click listener for the rows and sets their fonts. Each
 * onResume reloads the labels, repaints every row icon white, shows the pregnancy row only when
 * pregnancy records exist, and loads the premium and ad banners. A click tints the tapped row's
 * icon with the page text colour and starts the target activity through NavigationIntents, and the
 * tint stays until the next onResume resets it.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.insights.fragment

import javax.inject.Inject
import app.billing.AdBannerLoader
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.binding.AnalysisBinding
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.ui.components.insights.activity.CycleGraphActivity
import `in`.ralnolin.lovecyclesfree.ui.components.insights.activity.FlowHistoryActivity
import `in`.ralnolin.lovecyclesfree.ui.components.insights.activity.LoveHistoryActivity
import `in`.ralnolin.lovecyclesfree.ui.components.insights.activity.MoodHistoryActivity
import `in`.ralnolin.lovecyclesfree.ui.components.insights.activity.MucusHistoryActivity
import `in`.ralnolin.lovecyclesfree.ui.components.insights.activity.NoteHistoryActivity
import `in`.ralnolin.lovecyclesfree.ui.components.insights.activity.PillHistoryActivity
import `in`.ralnolin.lovecyclesfree.ui.components.insights.activity.SymptomHistoryActivity
import `in`.ralnolin.lovecyclesfree.ui.components.insights.activity.TemperatureGraphActivity
import `in`.ralnolin.lovecyclesfree.ui.components.insights.activity.WeightGraphActivity
import `in`.ralnolin.lovecyclesfree.ui.components.pregnancy.PregnancyInsightsActivity
import app.util.CycleAppUtils
import app.util.IntPair
import app.util.NavigationIntents
import app.util.PregnancyHelper

/** Insights tab: AnalysisBinding + pregnancy row, analysis banner, ad banner. */
class InsightsFragment : InsightsFragmentHiltBase(), View.OnClickListener {

    /**
     * Null outside the view's lifetime, so every access to the views is guarded by a null check or
     * a safe call.
     */
    private var binding: AnalysisBinding? = null
    /**
     * Injected; onClick calls setFirst(3) on it at the start of every tap.
     */
    @Inject lateinit var animationHandler: IntPair

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AnalysisBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold them after its view is
        // destroyed.
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding?.apply {
            // All rows share this fragment as their listener, and onClick tells them apart by view
            // id.
            cycleFrameLayout.setOnClickListener(this@InsightsFragment)
            textviewCycle.setTypeface(boldTypeface)
            weightFrameLayout.setOnClickListener(this@InsightsFragment)
            textviewWeight.setTypeface(boldTypeface)
            tempFrameLayout.setOnClickListener(this@InsightsFragment)
            textviewTemperature.setTypeface(boldTypeface)
            frameLoveHistory.setOnClickListener(this@InsightsFragment)
            buttonLoveHistoryText.setTypeface(boldTypeface)
            framePillHistory.setOnClickListener(this@InsightsFragment)
            buttonPillHistoryText.setTypeface(boldTypeface)
            frameFlowHistory.setOnClickListener(this@InsightsFragment)
            buttonFlowHistoryText.setTypeface(boldTypeface)
            // The notes, symptoms and moods rows live in the nested
            // insightCommonNotesSympMoodLayout binding, and onClick matches their frame ids
            // frame_notes_history, frame_symptoms_history and frame_moods_history.
            insightCommonNotesSympMoodLayout.notesHistoryFrame.setOnClickListener(this@InsightsFragment)
            insightCommonNotesSympMoodLayout.notesHistoryText.setTypeface(boldTypeface)
            insightCommonNotesSympMoodLayout.symptomsHistoryFrame.setOnClickListener(this@InsightsFragment)
            insightCommonNotesSympMoodLayout.symptomsHistoryText.setTypeface(boldTypeface)
            insightCommonNotesSympMoodLayout.moodsHistoryFrame.setOnClickListener(this@InsightsFragment)
            frameMucusHistory.setOnClickListener(this@InsightsFragment)
            insightCommonNotesSympMoodLayout.moodsHistoryText.setTypeface(boldTypeface)
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.let { b ->
            b.textviewCycle.text = requireActivity().getString(R.string.GraphTextCycle)
            b.textviewWeight.text = requireActivity().getString(R.string.WeightText)
            b.textviewTemperature.text = requireActivity().getString(R.string.TemperatureText)
            b.buttonLoveHistoryText.text = requireActivity().getString(R.string.LoveText)
            b.buttonPillHistoryText.text = requireActivity().getString(R.string.PillText)
            b.buttonFlowHistoryText.text = requireActivity().getString(R.string.CycleStageFlow)
            b.insightCommonNotesSympMoodLayout.notesHistoryText.text = requireActivity().getString(R.string.NoteText)
            b.insightCommonNotesSympMoodLayout.symptomsHistoryText.text = requireActivity().getString(R.string.SymptomsText)
            b.insightCommonNotesSympMoodLayout.moodsHistoryText.text = requireActivity().getString(R.string.MoodsText)

            // Every resume resets all icons to white, which clears the page-text-colour tint a click
            // applied before leaving.
            CycleAppUtils.setTintedDrawableText(activity, b.textviewCycle, R.drawable.nav_cyclewhite, Color.WHITE)
            CycleAppUtils.setTintedDrawableText(activity, b.textviewWeight, R.drawable.nav_weightwhite, Color.WHITE)
            CycleAppUtils.setTintedDrawableText(activity, b.textviewTemperature, R.drawable.nav_tempwhite, Color.WHITE)
            CycleAppUtils.setTintedDrawableText(activity, b.buttonMucusHistory, R.drawable.nav_mucuswhite, Color.WHITE)
            CycleAppUtils.setTintedDrawableText(activity, b.buttonPregnancyHistory, R.drawable.nav_notespregnancy, Color.WHITE)
            CycleAppUtils.setTintedDrawableText(activity, b.buttonLoveHistory, R.drawable.nav_lovewhite, Color.WHITE)
            CycleAppUtils.setTintedDrawableText(activity, b.buttonPillHistory, R.drawable.nav_pillwhite, Color.WHITE)
            CycleAppUtils.setTintedDrawableText(activity, b.buttonFlowHistory, R.drawable.nav_flowwhite, Color.WHITE)
            CycleAppUtils.setTintedDrawableText(activity, b.insightCommonNotesSympMoodLayout.notesHistoryButton, R.drawable.nav_noteswhite, Color.WHITE)
            CycleAppUtils.setTintedDrawableText(activity, b.insightCommonNotesSympMoodLayout.symptomsHistoryButton, R.drawable.nav_symptomswhite, Color.WHITE)
            CycleAppUtils.setTintedDrawableText(activity, b.insightCommonNotesSympMoodLayout.moodsHistoryButton, R.drawable.nav_moodswhite, Color.WHITE)

            // The pregnancy row is set up here rather than in onActivityCreated because its
            // visibility depends on records that can change while another screen is open.
            b.textviewPregnancy.setTypeface(boldTypeface)
            binding!!.pregnancyLayout.setOnClickListener(this)
            val pregnancyEntries = PregnancyHelper.loadPregnancyRecords(activity)
            // A null or empty record list hides the row; INVISIBLE keeps its space in the layout,
            // so the other rows do not shift.
            if (pregnancyEntries == null || pregnancyEntries.isEmpty()) {
                binding!!.pregnancyLayout.visibility = View.INVISIBLE
            } else {
                binding!!.pregnancyLayout.visibility = View.VISIBLE
                binding!!.pregnancyLayout.setOnClickListener(this)
            }

            // The string is passed unchanged to the premium banner view, which builds its own UI
            // from it.
            binding!!.analysisPremiumBannerView.setPremiumBannerUI("premium_banner_clicked_insights")
            // A new loader is created and the ad is loaded again on every resume, using the
            // activity, the ad container, its divider and cycleManager.
            AdBannerLoader().load(activity, binding!!.adLayout, binding!!.insightAdsImageDivider, cycleManager)
        }
    }

    override fun onClick(v: View) {
        // This runs even when binding is null, because it comes before the check below.
        animationHandler.setFirst(3)
        // The colour is resolved on each tap and stays on the tapped icon until onResume repaints
        // it white.
        val iconColor = ContextCompat.getColor(requireActivity(), R.color.page_text_color)
        if (binding == null) return
        // Ids not listed here do nothing beyond the setFirst call above.
        when (v.id) {
            R.id.cycle_frame_layout -> {
                CycleAppUtils.setTintedDrawableText(activity, binding!!.textviewCycle, R.drawable.nav_cyclewhite, iconColor)
                openCycleGraph()
            }
            R.id.temp_frame_layout -> {
                CycleAppUtils.setTintedDrawableText(activity, binding!!.textviewTemperature, R.drawable.nav_tempwhite, iconColor)
                openTemperatureGraph()
            }
            R.id.weight_frame_layout -> {
                CycleAppUtils.setTintedDrawableText(activity, binding!!.textviewWeight, R.drawable.nav_weightwhite, iconColor)
                openWeightGraph()
            }
            R.id.frame_love_history -> {
                CycleAppUtils.setTintedDrawableText(activity, binding!!.buttonLoveHistory, R.drawable.nav_lovewhite, iconColor)
                openLoveHistory()
            }
            R.id.frame_flow_history -> {
                CycleAppUtils.setTintedDrawableText(activity, binding!!.buttonFlowHistory, R.drawable.nav_flowwhite, iconColor)
                openFlowHistory()
            }
            R.id.frame_pill_history -> {
                CycleAppUtils.setTintedDrawableText(activity, binding!!.buttonPillHistory, R.drawable.nav_pillwhite, iconColor)
                openPillHistory()
            }
            R.id.frame_mucus_history -> {
                CycleAppUtils.setTintedDrawableText(activity, binding!!.buttonMucusHistory, R.drawable.nav_mucuswhite, iconColor)
                openMucusHistory()
            }
            R.id.frame_notes_history -> {
                CycleAppUtils.setTintedDrawableText(activity, binding!!.insightCommonNotesSympMoodLayout.notesHistoryButton, R.drawable.nav_noteswhite, iconColor)
                openNoteHistory()
            }
            R.id.frame_symptoms_history -> {
                CycleAppUtils.setTintedDrawableText(activity, binding!!.insightCommonNotesSympMoodLayout.symptomsHistoryButton, R.drawable.nav_symptomswhite, iconColor)
                openSymptomHistory()
            }
            R.id.frame_moods_history -> {
                CycleAppUtils.setTintedDrawableText(activity, binding!!.insightCommonNotesSympMoodLayout.moodsHistoryButton, R.drawable.nav_moodswhite, iconColor)
                openMoodHistory()
            }
            R.id.pregnancy_layout -> {
                CycleAppUtils.setTintedDrawableText(activity, binding!!.buttonPregnancyHistory, R.drawable.nav_notespregnancy, iconColor)
                openPregnancyInsights()
            }
        }
    }

    /**
     * Every open helper below follows the same pattern: it builds an explicit intent for one
     * screen with no extras and starts it through startIntentWithAppLock with the same true flag.
     */
    private fun openCycleGraph() {
        val intent = Intent(activity, CycleGraphActivity::class.java)
        NavigationIntents.startIntentWithAppLock(activity, intent, true)
    }

    private fun openTemperatureGraph() {
        val intent = Intent(activity, TemperatureGraphActivity::class.java)
        NavigationIntents.startIntentWithAppLock(activity, intent, true)
    }

    private fun openWeightGraph() {
        val intent = Intent(activity, WeightGraphActivity::class.java)
        NavigationIntents.startIntentWithAppLock(activity, intent, true)
    }

    private fun openLoveHistory() {
        val intent = Intent(activity, LoveHistoryActivity::class.java)
        NavigationIntents.startIntentWithAppLock(activity, intent, true)
    }

    private fun openFlowHistory() {
        val intent = Intent(activity, FlowHistoryActivity::class.java)
        NavigationIntents.startIntentWithAppLock(activity, intent, true)
    }

    private fun openPillHistory() {
        val intent = Intent(activity, PillHistoryActivity::class.java)
        NavigationIntents.startIntentWithAppLock(activity, intent, true)
    }

    private fun openMucusHistory() {
        val intent = Intent(activity, MucusHistoryActivity::class.java)
        NavigationIntents.startIntentWithAppLock(activity, intent, true)
    }

    private fun openSymptomHistory() {
        val intent = Intent(activity, SymptomHistoryActivity::class.java)
        NavigationIntents.startIntentWithAppLock(activity, intent, true)
    }

    private fun openNoteHistory() {
        val intent = Intent(activity, NoteHistoryActivity::class.java)
        NavigationIntents.startIntentWithAppLock(activity, intent, true)
    }

    private fun openMoodHistory() {
        val intent = Intent(activity, MoodHistoryActivity::class.java)
        NavigationIntents.startIntentWithAppLock(activity, intent, true)
    }

    private fun openPregnancyInsights() {
        // This screen can only be reached while the pregnancy row is visible, that is, when
        // records existed at the last resume.
        val intent = Intent(activity, PregnancyInsightsActivity::class.java)
        NavigationIntents.startIntentWithAppLock(activity, intent, true)
    }
}
