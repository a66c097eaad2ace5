@file:JvmName("PartnerEditToast")

package ui

import android.app.Activity
import android.widget.Toast
import `in`.ralnolin.lovecyclesfree.R

/** Tells a partner account that the data it shows can't be edited here. */
fun showPartnerEditDisabledToast(activity: Activity) {
    Toast.makeText(activity, activity.getString(R.string.PartnerEditDisabled), Toast.LENGTH_SHORT)
        .show()
}

@JvmName("showPartnerEditDisabledToastOn")
fun Activity.showPartnerEditDisabledToast() = showPartnerEditDisabledToast(this)
