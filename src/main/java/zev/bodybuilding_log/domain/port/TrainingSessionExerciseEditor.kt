/*
 * Port to clear the exercises of a given session.
 */
package zev.bodybuilding_log.domain.port

import zev.bodybuilding_log.domain.entity.TrainingSession

interface TrainingSessionExerciseEditor {

    fun removeAll(session: TrainingSession)

}
