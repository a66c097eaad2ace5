package `in`.ralnolin.lovecyclesfree.ui.components.notes

import `in`.ralnolin.lovecyclesfree.general.CycleTracker

/**
 * The loaded account's premium state, as CycleTracker holds it once an activity has created it.
 */
object PremiumStatus {
    fun isPremium(): Boolean = CycleTracker.getInstance(null).isPremium
}
