package zev.bodybuilding_log.domain.entity

import java.util.Date

/**
 * startTime.time holds epoch SECONDS, not milliseconds; duration is in seconds as well.
 */
class TrainingSession(
    var duration: Long,
    val startTime: Date,
    var isFinished: Boolean,
    var isComplete: Boolean,
    val routineId: Int,
    val id: Int,
) {
    /**
     * Marks the session finished; its duration runs from the start until now.
     */
    fun finish(isComplete: Boolean) {
        isFinished = true
        this.isComplete = isComplete
        duration = System.currentTimeMillis() / 1000 - startTime.time
    }
}
