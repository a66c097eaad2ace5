package plan

/**
 * One benefit line of a premium plan card.
 */
data class FeatureItem(val text: String)
