/*
 * Lays out a horizontal set of plan cards, one per PremiumPlanMetaData, and styles each card from
 * the user's current tier. bind sizes and spaces the card, resets the shared views, then hands off
 * to one tier-specific method chosen by the active plan's name. That method shows the price,
 * expiry and button for each card's own tier. Button clicks go back to the caller through
 * upgradeButtonClicked with the card's tier and a flag. The items and tier properties are read at
 * bind time, so both must be set before the list is bound.
 */
package app.plan.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingHelper
import app.ui.binding.ItemGoPremiumBinding
import app.ui.setVisible as visible
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.UserTier
import plan.PremiumPlanMetaData
import app.util.CycleAppUtils

/**
 * The callback receives the tapped card's planTypeTier and a Boolean. The Boolean is false for a
 * plain upgrade, or true when the user already has a future plan or a pending plan for that tier.
 */
class TierPlanAdapter(val upgradeButtonClicked: (String, Boolean) -> Unit) :
    RecyclerView.Adapter<TierPlanAdapter.PlanViewHolder>() {

    /**
     * Both are public and read on each bind; changing them has no effect on cards already shown
     * until they are bound again.
     */
    var items: List<PremiumPlanMetaData> = listOf()
    var tier: UserTier? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val binding = ItemGoPremiumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlanViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    inner class PlanViewHolder(private val binding: ItemGoPremiumBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Captured once per holder, before any bind can change it. Each bind puts it back, so a
         * reused card does not keep the gray disabled background set by an earlier bind.
         */
        private val defaultUpgradeBackground = binding.tvUpgradeText.background

        /**
         * Each bind sets the card's border, its fixed size from dimension resources, its margins,
         * its title, an active badge, the tier-driven content and a new feature list built from
         * planBenefits.
         */
        fun bind(metaData: PremiumPlanMetaData, position: Int) {
            with(binding) {
                rlChildLayout.setBackgroundResource(metaData.borderImage)

                val layoutParams = RelativeLayout.LayoutParams(
                    root.resources.getDimension(R.dimen.dp_size_240dp).toInt(),
                    root.resources.getDimension(R.dimen.dp_size_540dp).toInt()
                )

                // First and last cards get a wider outer margin
                if (position == 0) {
                    // Margins depend on position: with 3 items, card 0 gets only the wide left
                    // margin, card 2 only the wide right margin and card 1 the narrow margins on
                    // both sides. With a single item, position 0 wins, so it gets only the left
                    // margin.
                    layoutParams.setMargins(
                        root.resources.getDimension(R.dimen.dp_size_phone_90_tablet_150)
                            .toInt(), 0, 0, 0
                    )
                } else if (position == (items.size - 1)) layoutParams.setMargins(
                    0, 0,
                    root.resources.getDimension(R.dimen.dp_size_phone_90_tablet_150).toInt(), 0
                )
                else layoutParams.setMargins(
                    root.resources.getDimension(R.dimen.dp_size_phone_20_tablet_30).toInt(), 0,
                    root.resources.getDimension(R.dimen.dp_size_phone_20_tablet_30).toInt(), 0
                )

                container.layoutParams = layoutParams
                tvPlanTypeName.text = metaData.planTypeName

                tvActivePlan.visible(metaData.isShowActiveView)
                tvActivePlan.text = root.context.getString(R.string.ActiveTextUCase)
                // The user's current plan decides how every card is shown
                val tierString = tier?.tierResponse?.activePlan?.name ?: "BASIC"
                // These defaults are set before the tier branch because holders are reused; each
                // branch then hides or changes only what it needs. A tier name other than the
                // three handled ones leaves the card in this state.
                tvPlanTypeDefaultText.visible(true)
                tvActivePlanPrice.visible(true)
                tvPlanStartText.visible(false)
                tvUpgradeText.isEnabled = true
                tvUpgradeText.background = defaultUpgradeBackground

                // The active tier chooses the method and each card's planTypeTier chooses the
                // branch inside it, so one card appears differently depending on what the user
                // holds.
                when (tierString) {
                    "BASIC" -> bindBasicPlan(metaData, binding)
                    "GOLD" -> bindGoldPlan(metaData, binding)
                    "SILVER" -> bindSilverPlan(metaData, binding)
                }

                // Builds a new vertical list for the card's benefits on every bind instead of
                // reusing the previous adapter.
                val featureListAdapter = FeatureListAdapter()
                featureListAdapter.setList(metaData.planBenefits)
                val layoutManager = LinearLayoutManager(root.context)
                layoutManager.orientation = RecyclerView.VERTICAL
                rvPremiumPlanDetail.layoutManager = layoutManager
                rvPremiumPlanDetail.adapter = featureListAdapter
            }
        }

        /**
         * The active tier is BASIC or no tier is known: the BASIC card shows no button, and the
         * GOLD and SILVER cards offer an upgrade with the flag set to false. Active plan details
         * are always hidden here.
         */
        private fun bindBasicPlan(metaData: PremiumPlanMetaData, binding: ItemGoPremiumBinding) {
            with(binding) {
                tvPlanTypeDefaultText.text = metaData.planTypeDefaultText
                llActivePlanDetails.visible(false)
                when (metaData.planTypeTier) {
                    "BASIC" -> tvUpgradeText.visible(false)
                    "GOLD", "SILVER" -> {
                        tvUpgradeText.visible(true)
                        tvUpgradeText.text = root.context.getString(R.string.UpgradeTextUCase)
                        tvUpgradeText.setOnClickListener {
                            upgradeButtonClicked(metaData.planTypeTier, false)
                        }
                    }
                }
            }
        }

        /**
         * The active tier is GOLD: the GOLD card shows the current plan, and the SILVER card
         * offers a downgrade. Each card starts with the button hidden, and only some branches turn
         * it back on.
         */
        private fun bindGoldPlan(metaData: PremiumPlanMetaData, binding: ItemGoPremiumBinding) {
            val activePlan = tier?.tierResponse
            with(binding) {
                tvPlanTypeDefaultText.visible(true)
                llActivePlanDetails.visible(false)
                tvUpgradeText.visible(false)
                when (metaData.planTypeTier) {
                    "BASIC" -> tvPlanTypeDefaultText.text = metaData.planTypeDefaultText
                    "GOLD" -> {
                        // The method decides the layout; any method other than CONSOLE or PAYMENT
                        // leaves the GOLD card with only the reset defaults from this method.
                        when (activePlan?.activePlan?.method) {
                            "CONSOLE" -> {
                                tvPlanTypeDefaultText.visible(false)
                                llActivePlanDetails.visible(true)
                                val expiryDateText = root.context.getString(R.string.ExpiryText)
                                    .plus(" ${tier?.formattedExpiryDate}")
                                tvActivePlanType.text =
                                    root.resources.getString(R.string.PremiumText)
                                tvActivePlanPrice.visible(false)
                                tvActivePlanExpiry.text = expiryDateText
                                // The button stays hidden and disabled for CONSOLE plans, so there
                                // is nothing to tap.
                                tvUpgradeText.isEnabled = false
                            }
                            "PAYMENT" -> {
                                tvPlanTypeDefaultText.visible(false)
                                llActivePlanDetails.visible(true)
                                tvUpgradeText.visible(true)
                                // A scheduled future plan only grays the button; it stays enabled
                                // and reports true through the callback.
                                if (activePlan.futurePlan != null) {
                                    tvUpgradeText.setBackgroundResource(R.drawable.but_small_disable_gray)
                                }
                                var activePlanTypeTextLocal: String
                                var price: String

                                activePlanTypeTextLocal =
                                    root.context.getString(R.string.MonthlyPlanText)
                                // Monthly is assumed, using the first price. Only the annual SKU
                                // name switches to the yearly label and the last price; with
                                // prices [A, B], an annual SKU shows B. planPrices must not be
                                // empty, or first() throws.
                                price = metaData.planPrices.first().price
                                when (BillingHelper.getPlanNameForSku(
                                    activePlan.activePlan?.payment?.skuId ?: ""
                                )) {
                                    "GoldPlanAnnually" -> {
                                        activePlanTypeTextLocal =
                                            root.context.getString(R.string.YearlyPlanText)
                                        price = metaData.planPrices.last().price
                                    }
                                }

                                tvActivePlanType.text = activePlanTypeTextLocal
                                tvActivePlanPrice.text = price
                                val expiryDateText = root.context.getString(R.string.ExpiryText)
                                    .plus(" ${tier?.formattedExpiryDate}")
                                tvActivePlanExpiry.text = expiryDateText
                                tvUpgradeText.text =
                                    root.context.getString(R.string.ChangeTextUCase)
                                // activePlan is known to be non-null here, since the method
                                // matched PAYMENT through it.
                                tvUpgradeText.setOnClickListener {
                                    upgradeButtonClicked(
                                        metaData.planTypeTier,
                                        activePlan.futurePlan != null
                                    )
                                }
                            }
                        }
                    }
                    "SILVER" -> {
                        // True only when the next scheduled plan is SILVER; it then grays the
                        // downgrade button, shows the start date and is passed to the callback.
                        val showAlertMessage = activePlan?.futurePlan?.name == "SILVER"
                        if (showAlertMessage) {
                            tvUpgradeText.setBackgroundResource(R.drawable.but_small_disable_gray)
                            tvPlanStartText.visible(true)
                            val text = root.context.getString(R.string.PlanStartsOn)
                                .plus("<br>").plus(tier?.formattedExpiryDate)
                            // The date string is joined with a br tag, so the HTML conversion puts
                            // the label and the date on separate lines.
                            tvPlanStartText.text = CycleAppUtils.fromHtml(text)
                        }
                        tvPlanTypeDefaultText.text = metaData.planTypeDefaultText
                        tvUpgradeText.visible(true)
                        tvUpgradeText.text = root.context.getString(R.string.DowngradeTextUCase)
                        tvUpgradeText.setOnClickListener {
                            upgradeButtonClicked(metaData.planTypeTier, showAlertMessage)
                        }
                    }
                }
            }
        }

        /**
         * The active tier is SILVER: the GOLD card offers an upgrade, the SILVER card shows the
         * current plan, and the BASIC card shows only its default text.
         */
        private fun bindSilverPlan(metaData: PremiumPlanMetaData, binding: ItemGoPremiumBinding) {
            val activePlan = tier?.tierResponse
            with(binding) {
                tvPlanTypeDefaultText.visible(true)
                llActivePlanDetails.visible(false)
                tvUpgradeText.visible(false)
                when (metaData.planTypeTier) {
                    "BASIC" -> tvPlanTypeDefaultText.text = metaData.planTypeDefaultText
                    "GOLD" -> {
                        tvPlanTypeDefaultText.text = metaData.planTypeDefaultText
                        tvUpgradeText.visible(true)
                        tvUpgradeText.text = root.context.getString(R.string.UpgradeTextUCase)
                        // The upgrade from SILVER to GOLD always passes false, whether or not a
                        // future plan exists.
                        tvUpgradeText.setOnClickListener {
                            upgradeButtonClicked(metaData.planTypeTier, false)
                        }
                    }
                    "SILVER" -> {
                        // Methods other than PAYMENT, CONSOLE and METHOD_GYMPASS_USER leave the
                        // SILVER card with the reset defaults.
                        when (activePlan?.activePlan?.method) {
                            "PAYMENT" -> {
                                tvPlanTypeDefaultText.visible(false)
                                llActivePlanDetails.visible(true)
                                tvUpgradeText.visible(true)
                                // As on the GOLD card, a future plan grays the Change button but
                                // does not disable it.
                                if (activePlan.futurePlan != null)
                                    tvUpgradeText.setBackgroundResource(R.drawable.but_small_disable_gray)

                                var activePlanTypeTextLocal =
                                    root.context.getString(R.string.MonthlyPlanText)
                                // Same rule as on the GOLD card: the first price is used by
                                // default and the last price only for the SILVER annual SKU.
                                var price = metaData.planPrices.first().price
                                when (BillingHelper.getPlanNameForSku(
                                    activePlan.activePlan?.payment?.skuId ?: ""
                                )) {
                                    "SilverPlanAnnually" -> {
                                        activePlanTypeTextLocal =
                                            root.context.getString(R.string.YearlyPlanText)
                                        price = metaData.planPrices.last().price
                                    }
                                }

                                tvActivePlanType.text = activePlanTypeTextLocal
                                tvActivePlanPrice.text = price
                                val expiryDateText = root.context.getString(R.string.ExpiryText)
                                    .plus(" ${tier?.formattedExpiryDate}")
                                tvActivePlanExpiry.text = expiryDateText
                                tvUpgradeText.text =
                                    root.context.getString(R.string.ChangeTextUCase)
                                tvUpgradeText.setOnClickListener {
                                    upgradeButtonClicked(
                                        metaData.planTypeTier,
                                        activePlan.futurePlan != null
                                    )
                                }
                            }
                            "CONSOLE", "METHOD_GYMPASS_USER" -> {
                                // Both methods show plan details with no price and a disabled
                                // button. They differ only in the type and expiry texts chosen
                                // below.
                                tvPlanTypeDefaultText.visible(false)
                                llActivePlanDetails.visible(true)
                                var planType = root.resources.getString(R.string.WellHubText)
                                var expiryText =
                                    root.context.getString(R.string.ExpiryText) + " " + root.context.getString(
                                        R.string.WellHubExpiry
                                    )
                                // Fixed string resources are the starting values; CONSOLE then
                                // replaces them with the premium label and the formatted expiry
                                // date.
                                if (activePlan.activePlan?.method == "CONSOLE") {
                                    planType = root.resources.getString(R.string.PremiumText)
                                    expiryText =
                                        root.context.getString(R.string.ExpiryText)
                                            .plus(" ${tier?.formattedExpiryDate}")
                                }
                                tvActivePlanType.text = planType
                                tvActivePlanPrice.visible(false)
                                tvActivePlanExpiry.text = expiryText
                                tvUpgradeText.isEnabled = false
                                // The button is disabled but keeps its visibility from the start
                                // of this method, which is hidden.
                                tvUpgradeText.setBackgroundResource(R.drawable.but_small_disable_gray)
                            }
                        }
                    }
                }
            }
        }
    }
}
