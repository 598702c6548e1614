/*
 * Builds the heading for a set from the exercise's place in its routine, the set number and the
 * exercise name.
 */
package zev.bodybuilding_log.domain

import javax.inject.Inject

import zev.bodybuilding_log.Routine
import zev.bodybuilding_log.TrainingSessionExerciseEntity
import zev.bodybuilding_log.domain.port.ExerciseSearcher
import zev.bodybuilding_log.domain.port.RoutineExerciseCounter

class TitleCreator @Inject constructor(
    private val routineExerciseCounter: RoutineExerciseCounter,
    private val exerciseSearcher: ExerciseSearcher,
) {

    fun create(
        sessionExercise: TrainingSessionExerciseEntity,
        currentSetOrder: Int,
        routine: Routine?,
    ): String {
        // The routine's exercise count is fetched only when a routine is given.
        val exerciseCountInRoutine = routine?.let {
            routineExerciseCounter.getCount(it).toString()
        } ?: ""
        val routineExerciseOrderStr =
            if (routine != null) "${sessionExercise.orderId.toInt()}/$exerciseCountInRoutine"
            else ""
        val exerciseName = exerciseSearcher.getById(sessionExercise.exerciseId).name
        // For example, order 2 in a routine of 5 exercises, set 3 of "Squat" gives "2/5#3 Squat";
        // with no routine the prefix is empty, giving "#3 Squat".
        return "$routineExerciseOrderStr#$currentSetOrder $exerciseName"
    }

}
