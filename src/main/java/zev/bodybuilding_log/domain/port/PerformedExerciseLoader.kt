/*
 * Port that fetches a performed exercise by id; the result may be null.
 */
package zev.bodybuilding_log.domain.port

import zev.bodybuilding_log.domain.entity.PerformedExercise

interface PerformedExerciseLoader {

    fun get(id: Int): PerformedExercise?

}
