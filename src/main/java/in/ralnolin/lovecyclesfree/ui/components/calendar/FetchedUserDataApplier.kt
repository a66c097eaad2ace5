/*
 * Passes user data fetched for the calendar straight to the activity's onUserDataLoaded, adding no
 * logic.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.calendar

import `in`.ralnolin.lovecyclesfree.model.userdata.UserData

internal fun applyFetchedUserData(activity: CalendarActivity, fetchedUserData: UserData) {
    activity.onUserDataLoaded(fetchedUserData)
}
