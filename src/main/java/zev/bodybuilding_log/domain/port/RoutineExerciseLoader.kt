/*
 * Port for a routine's exercises; get narrows the inherited result to RoutineExercise.
 */
package zev.bodybuilding_log.domain.port

import zev.bodybuilding_log.domain.entity.RoutineExercise

interface RoutineExerciseLoader : PerformedExerciseLoader {

    fun getAll(routineId: Int): List<RoutineExercise>

    override fun get(id: Int): RoutineExercise?

}
