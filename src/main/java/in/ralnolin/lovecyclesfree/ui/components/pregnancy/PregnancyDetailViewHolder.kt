/*
 * Holds one pregnancy row and forwards a record with its birth details to the row's pregnancy item
 * view.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.pregnancy

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PregnancyItemBinding
import `in`.ralnolin.lovecyclesfree.model.pregnancytracker.BirthDetail
import `in`.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData

class PregnancyDetailViewHolder(binding: PregnancyItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The adapter passes the binding on each call instead of the holder keeping it; a null record
     * is passed on unchanged.
     */
    fun bindDetails(binding: PregnancyItemBinding, data: PregnancyData?, birthDetailList: MutableList<BirthDetail>) {
        binding.pregnancyItemView.setPregnancyData(data, birthDetailList)
    }
}
