/*
 * Pairs a plan type with its price text.
 */
package plan

data class PlanPrice(val planType: String, val price: String)
