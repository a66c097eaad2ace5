package pregnancy

import t3.c_2

/**
 * Every parameter has a default, so the JVM also gets a no-argument constructor.
 */
data class PregnancyTrackerInfo(
    @c_2("id") var id: String? = null,
    @c_2("due_date") var dueDate: String? = null,
    @c_2("preg_end_date") var pregEndDate: String? = null,
    @c_2("lmp") var lmp: String? = null,
    @c_2("is_due_date_user_entered") var isDueDateUserEntered: String? = null,
    @c_2("preg_status") var pregStatus: Int = 0,
    @c_2("sync_status") var syncStatus: String? = null
)
