/*
 * Describes one premium plan for display, with every field defaulted and tier BASIC.
 */
package plan

data class PremiumPlanMetaData(
    val planTypeName: String = "",
    val planTypeTier: String = "BASIC",
    val planTypeDefaultText: String = "",
    val planPrices: List<PlanPrice> = emptyList(),
    val planBenefits: List<FeatureItem> = emptyList(),
    val borderImage: Int = 0,
    var isShowActiveView: Boolean = false
)
