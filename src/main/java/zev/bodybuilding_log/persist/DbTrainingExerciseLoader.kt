/*
 * Answers questions about the exercises of a routine and loads single training exercises.
 * existInRoutine asks a Routine for its next exercise with no starting point and reports whether
 * one came back. countInRoutine counts the routine's rows in routine_exercises. get goes through
 * the injected ExerciseSearcher and does not touch the database here.
 */
package zev.bodybuilding_log.persist

import android.content.Context

import javax.inject.Inject

import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.Routine
import zev.bodybuilding_log.domain.entity.TrainingExercise
import zev.bodybuilding_log.domain.port.ExerciseSearcher
import zev.bodybuilding_log.domain.port.TrainingExerciseLoader

class DbTrainingExerciseLoader @Inject constructor(
    private val context: Context,
    private val exerciseSearcher: ExerciseSearcher
) : TrainingExerciseLoader {
    override fun existInRoutine(routineId: Int): Boolean {
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase
        val routine = Routine(routineId)
        // A null starting point asks for the first exercise, so any non-null result means the
        // routine has at least one.
        val firstExercise = routine.getNextExercise(db, null)
        db.close()
        return firstExercise != null
    }

    override fun countInRoutine(routineId: Int): Int {
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase
        val trainingExerciseCountCursor = db.rawQuery(
            "SELECT COUNT(*) FROM routine_exercises WHERE routine_id = ?",
            arrayOf(routineId.toString())
        )
        // COUNT(*) always returns exactly one row, so moveToFirst succeeds and an unknown routine
        // gives 0.
        trainingExerciseCountCursor.moveToFirst()
        val trainingExerciseCount = trainingExerciseCountCursor.getInt(0)
        trainingExerciseCountCursor.close()

        db.close()
        return trainingExerciseCount
    }

    override fun get(id: Int): TrainingExercise {
        return exerciseSearcher.getById(id).createDomainObject()
    }
}
