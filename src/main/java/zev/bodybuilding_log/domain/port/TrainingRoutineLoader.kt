package zev.bodybuilding_log.domain.port

import zev.bodybuilding_log.domain.entity.TrainingRoutine

interface TrainingRoutineLoader {

    /**
     * Returns null when no routine has this id.
     */
    fun get(id: Int): TrainingRoutine?

    fun findAll(sort: Sort): List<TrainingRoutine>

    enum class Sort {
        /**
         * The most recently trained routine first, never trained ones last.
         */
        LAST_TRAINING
    }

}
