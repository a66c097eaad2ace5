package `in`.ralnolin.lovecyclesfree.ui.components.notes

import android.app.Activity
import `in`.ralnolin.lovecyclesfree.general.HelpManager

/**
 * The notes pages are read-only for a partner account (one synced from a partner): every edit is
 * refused there.
 */
object PremiumChecker {
    fun isPartner(activity: Activity): Boolean =
        HelpManager.getInstance(activity).isPartnerAccount(activity)

    fun isPartnerAccount(activity: Activity): Boolean = isPartner(activity)

    fun isLocked(activity: Activity): Boolean = isPartner(activity)
}
