/*
 * Binds each pregnancy record to a row, looking up that pregnancy's birth details for the active
 * account at bind time. RecyclerView calls onCreateViewHolder to inflate a row and
 * onBindViewHolder to fill it, which delegates to bindItem and then to the view holder.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.pregnancy

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.database.DatabaseFacade
import app.ui.binding.PregnancyItemBinding
import `in`.ralnolin.lovecyclesfree.model.pregnancytracker.BirthDetail
import `in`.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData
import prefs.PreferenceUtils

class PregnancyDetailAdapter(
    private val mContext: Context,
    private val pregnancyDataList: MutableList<PregnancyData>
) : RecyclerView.Adapter<PregnancyDetailViewHolder>() {

    private var pregnancyItemListLayoutBinding: PregnancyItemBinding? = null

    override fun getItemCount(): Int {
        return pregnancyDataList.size
    }

    override fun onBindViewHolder(holder: PregnancyDetailViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun bindItem(holder: PregnancyDetailViewHolder, position: Int) {

        // A new DatabaseFacade and a birth-detail query run on every bind, so a row scrolled back
        // into view repeats the lookup on the calling thread.
        val databaseFacade = DatabaseFacade()
        val birthDetailList = databaseFacade.getBirthDataBasedOnPregnancyID(
            mContext,
            PreferenceUtils.getValue(mContext, "ActiveAccount", ""), pregnancyDataList[position].pregnancyId
        )

        PregnancyItemBinding.bind(holder.itemView).let {
            // The query result is cast to MutableList, so the facade must return a mutable list or
            // the cast throws ClassCastException.
            holder.bindDetails(it, pregnancyDataList[position], birthDetailList as MutableList<BirthDetail>)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PregnancyDetailViewHolder {
        // The field is overwritten on each inflation and so holds only the most recently created
        // row binding.
        pregnancyItemListLayoutBinding = PregnancyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PregnancyDetailViewHolder(pregnancyItemListLayoutBinding!!)
    }
}
