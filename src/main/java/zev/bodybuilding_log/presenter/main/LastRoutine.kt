/*
 * Summary of one recent training session for display: a name that may be null, whole days since it
 * started, and what kind of session it was.
 */
package zev.bodybuilding_log.presenter.main

data class LastRoutine(
    val name: String?,
    val daysAgo: Int,
    val type: LastRoutineType
)
