/*
 * Shows graph help text on a screen that slides up and closes through the title bar's right
 * button. By default the text is two help strings joined by a blank line. A string extra keyed by
 * GraphEnum.GRAPH_HELP_TEXT.toString() replaces that default.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.insights.activity

import android.os.Bundle
import app.ui.base.BaseActivity
import app.ui.binding.GraphHelpActivityBinding
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.graph.GraphEnum
import android.view.View

class GraphHelpActivity : BaseActivity() {
    companion object {
        private fun onCloseClicked(activity: GraphHelpActivity, v: View) {
            activity.finishActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = GraphHelpActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The new screen slides in from below while the previous one stays in place.
        overridePendingTransition(R.anim.slide_in_up,R.anim.stay)
        binding.activityTitleLayout.activityHeaderText.typeface = regularFont
        binding.activityTitleLayout.activityHeaderText.text = resources.getString(R.string.HelpText)
        binding.activityTitleLayout.activityTitleRightButton.visibility = View.VISIBLE
        binding.activityTitleLayout.activityTitleRightButton.setBackgroundResource(R.drawable.but_date_picker_no_selector)
        // The title bar's right button is turned into the close control.
        binding.activityTitleLayout.activityTitleRightButton.setOnClickListener { v -> onCloseClicked(this, v) }
        binding.activityTitleLayout.activityImageDivider.setBackgroundResource(R.drawable.img_pink_divider)
        var helpText: String? = resources.getString(R.string.CycleGraphHelp1) + "\n\n" + resources.getString(R.string.CycleGraphHelp2)
        // Only the presence of the key is checked, so an extra whose value is null still replaces
        // the default text.
        if (intent.hasExtra(GraphEnum.GRAPH_HELP_TEXT.toString())) {
            val bundle = intent.extras
            helpText = bundle?.getString(GraphEnum.GRAPH_HELP_TEXT.toString())
        }
        binding.graphHelpText.typeface = boldFont
        // A null helpText leaves whatever text the layout already sets.
        if (helpText != null) binding.graphHelpText.text = helpText
    }
}
