package zev.bodybuilding_log.domain.entity

/**
 * A session about to be stored; it starts now, in epoch seconds. routineId 0 is a free session.
 */
class IncomingTrainingSession(
    val routineId: Int,
    val startTimestampSeconds: Long = System.currentTimeMillis() / 1000,
)
