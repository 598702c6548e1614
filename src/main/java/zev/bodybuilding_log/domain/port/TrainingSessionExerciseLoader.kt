/*
 * Port for session exercises, found by session or by superset id; get narrows the inherited result
 * to TrainingSessionExercise.
 */
package zev.bodybuilding_log.domain.port

import zev.bodybuilding_log.domain.entity.TrainingSessionExercise

interface TrainingSessionExerciseLoader : PerformedExerciseLoader {

    fun findBySession(trainingSessionId: Int): List<TrainingSessionExercise>

    fun findInSuperset(supersetId: Int): List<TrainingSessionExercise>

    override fun get(id: Int): TrainingSessionExercise?

}
