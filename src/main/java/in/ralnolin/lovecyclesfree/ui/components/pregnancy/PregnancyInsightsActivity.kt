/*
 * Shows the list of pregnancy records. onCreate sets the layout, plays the slide-in transition,
 * sets the header text and shows the back button, then setAdapter attaches a vertical list.
 * setAdapter loads the records off the main thread and attaches the adapter on the main thread.
 * onResume reapplies the header image background each time the screen returns.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.pregnancy

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import `in`.ralnolin.lovecyclesfree.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.PregnancyHelper

class PregnancyInsightsActivity : BaseActivity(), View.OnClickListener {

    private fun setAdapter() {
        val pregDetailRecyclerView =
            findViewById<RecyclerView>(R.id.pregnancy_detail_list)
        val pregDetailRVLayoutManager = LinearLayoutManager(applicationContext)
        pregDetailRVLayoutManager.orientation = LinearLayoutManager.VERTICAL
        pregDetailRecyclerView.layoutManager = pregDetailRVLayoutManager

        // Records load on the IO dispatcher; the adapter is built and attached back on Main
        // because views must only be touched there. lifecycleScope cancels the work if the
        // activity is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            val listPregnancyData = PregnancyHelper.loadPregnancyRecords(this@PregnancyInsightsActivity)
            withContext(Dispatchers.Main) {
                val pregnancyDetailAdapter =
                    PregnancyDetailAdapter(this@PregnancyInsightsActivity, listPregnancyData)
                pregDetailRecyclerView.adapter = pregnancyDetailAdapter
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only the title's left button is handled; clicks from any other view are ignored.
            R.id.activity_title_left_button -> finishActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pregnancy_insights)

        // Runs right after setContentView, so the slide-in plays when the screen first opens.
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)

        val headerText = findViewById<TextView>(R.id.activity_header_text)
        headerText.text = resources.getString(R.string.Pregnancy)

        val leftButton = findViewById<ImageView>(R.id.activity_title_left_button)
        leftButton.visibility = View.VISIBLE
        leftButton.setOnClickListener(this)

        setAdapter()
    }

    override fun onResume() {
        super.onResume()
        val pregnancyImageView = findViewById<ImageView>(R.id.pregnancy_image_view)
        networkUtils.applyBackground(pregnancyImageView)
    }
}
