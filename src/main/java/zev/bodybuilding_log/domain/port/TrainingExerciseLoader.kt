/*
 * Port to fetch an exercise by id and to test for or count a routine's exercises.
 */
package zev.bodybuilding_log.domain.port

import zev.bodybuilding_log.domain.entity.TrainingExercise

interface TrainingExerciseLoader {

    fun get(id: Int): TrainingExercise

    fun existInRoutine(routineId: Int): Boolean

    fun countInRoutine(routineId: Int): Int

}
