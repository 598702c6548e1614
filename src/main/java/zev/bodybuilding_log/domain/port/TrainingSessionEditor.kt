/*
 * Port to store sessions: insert takes an IncomingTrainingSession and returns the TrainingSession
 * that update later accepts.
 */
package zev.bodybuilding_log.domain.port

import zev.bodybuilding_log.domain.entity.IncomingTrainingSession
import zev.bodybuilding_log.domain.entity.TrainingSession

interface TrainingSessionEditor {

    fun insert(session: IncomingTrainingSession): TrainingSession

    fun update(session: TrainingSession)

}
