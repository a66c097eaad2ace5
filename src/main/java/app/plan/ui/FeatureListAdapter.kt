/*
 * Shows a fixed list of feature texts in a RecyclerView, one row per FeatureItem, where each row's
 * text view is filled from the item's text field.
 */
package app.plan.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPremiumPlanDetailBinding
import plan.FeatureItem

class FeatureListAdapter : RecyclerView.Adapter<FeatureListAdapter.FeatureViewHolder>() {

    private var items: List<FeatureItem> = listOf()

    /**
     * Replaces the whole list by reference; the adapter sends no change notification, so callers
     * set the list before the adapter is attached, as TierPlanAdapter does.
     */
    fun setList(items: List<FeatureItem>) {
        this.items = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val binding = ItemPremiumPlanDetailBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return FeatureViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        holder.bindFeature(items[position])
    }

    class FeatureViewHolder(private val binding: ItemPremiumPlanDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Called on every bind, including for recycled holders, so the text is always overwritten
         * with the current item.
         */
        fun bindFeature(feature: FeatureItem) {
            binding.planDetailInfo.text = feature.text
        }
    }
}
