package zev.bodybuilding_log.domain.port

import zev.bodybuilding_log.domain.entity.TrainingSession

interface TrainingSessionLoader {

    fun findAllLast(count: Int): List<TrainingSession>

    fun findLast(routineId: Int, offset: Int): TrainingSession?

    /**
     * Nullable when no session is unfinished, as findLast is when the routine has no such session.
     */
    fun findLastUnfinished(): TrainingSession?

}
