/*
 * Tests the storage and presenter layers on a SQLite database without going through screens, with
 * @Config putting a plain Application in place of the app's own. The helpers insert exercises,
 * sessions started a given number of seconds before now, sets and routines. They share one
 * writable database and the time taken at construction, so offsets stay consistent within each
 * test.
 */
package zev.bodybuilding_log

import android.app.Application
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import zev.bodybuilding_log.TrainingSessionEntity.TrainingSessionStorage
import zev.bodybuilding_log.domain.entity.IncomingTrainingSession
import zev.bodybuilding_log.persist.*
import zev.bodybuilding_log.presenter.finish.FinishPresenter
import zev.bodybuilding_log.presenter.main.LastRoutineType
import zev.bodybuilding_log.presenter.main.LastRoutinesPresenter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkoutDataTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = DbOpenHelper(context).writableDatabase
    private val storage = TrainingSessionStorage(db)
    /**
     * Epoch seconds at construction; sessions are placed relative to it.
     */
    private val now = System.currentTimeMillis() / 1000
    private val exerciseLoader = DbTrainingExerciseLoader(context, Exercise.ExerciseStorage(DbOpenHelper(context)))

    private fun exercise(name: String, bodyPartId: Int) =
        Exercise().apply { this.name = name; insert(db, BodyPartEntity(bodyPartId)) }

    private fun session(routineId: Int, startedSecondsAgo: Long) =
        DbTrainingSessionEditor(context).insert(IncomingTrainingSession(routineId, now - startedSecondsAgo)).id

    private fun log(exercise: Exercise, sessionId: Int, weight: Float, reps: Short, difficulty: Int = 3) =
        ExerciseSet().apply {
            this.exercise = exercise; this.weight = weight; this.reps = reps
            // Difficulty defaults to 3; 0 marks the warm-up set in the records test.
            trainingSessionId = sessionId; setDifficulty(difficulty); insert(db)
        }

    private fun routine(name: String) = Routine().apply { this.name = name; insert(db) }

    @Test
    fun loggingSetsKeepsOneBestSetPerExerciseAndDay() {
        val squat = exercise("Squat", 6)
        val sessionId = session(0, 0)
        log(squat, sessionId, 100f, 5)
        // 100×6 wins: at equal weight more reps count, and the lighter 95×10 loses despite its
        // larger volume, 950 against 600.
        val best = log(squat, sessionId, 100f, 6)
        log(squat, sessionId, 95f, 10)

        // One row per exercise and day is expected, holding the best set's id.
        val bestSets = ExerciseSet.createMaxAdapterCursor(db, arrayOf("logged_sets._id"), squat.id, null, "DESC", 0, 0)
        assertEquals(1, bestSets.count)
        bestSets.moveToFirst()
        assertEquals(best.id, bestSets.getInt(0))
    }

    @Test
    fun finishingStoresTheDurationAndThePreviousFinishedSessionOfTheRoutineIsFound() {
        // The two routine 7 sessions start two hours and one hour ago.
        val first = storage.find(session(7, 7200))
        storage.finish(first, true)
        val current = storage.find(session(7, 3600))
        // While the current session runs, offset 0 is the previous one; once it is finished, 1.
        assertEquals(first.id, storage.findPreviousRoutine(7, 0).id)
        storage.finish(current, true)
        // The run took the hour since its start plus the seconds the test itself took, hence the
        // ten-second slack.
        assertTrue(storage.find(current.id).duration in 3600L..3610L)
        assertEquals(first.id, storage.findPreviousRoutine(7, 1).id)
        // The latest finished session of routine 7 is now the current one.
        assertEquals(current.id, DbTrainingSessionLoader(context).findLast(7, 0)!!.id)
    }

    @Test
    fun aRoutineSessionCopiesTheRoutineExercisesWithTheFirstCurrent() {
        val legs = routine("Legs")
        val squat = exercise("Squat", 6)
        val lunge = exercise("Lunge", 6)
        // Both exercises go into the routine with a rest time of 90, squat first.
        for (e in listOf(squat, lunge)) RoutineExerciseEntity().apply { this.exercise = e; restTime = 90L }.insert(db, legs)

        val sessionId = session(legs.id, 0)
        val copied = DbTrainingSessionExerciseLoader(context).findBySession(sessionId)
        assertEquals(listOf(squat.id, lunge.id), copied.map { it.exerciseId })
        val current = TrainingSessionExerciseEntity.TrainingSessionExerciseStorage(db).findCurrent(TrainingSessionEntity(sessionId))
        // The first copied exercise is the session's current one.
        assertEquals(copied[0].id, current.id)
    }

    @Test
    fun finishRecordsLeaveOutWarmUpSetsOnlyUnderTheWarmUpRule() {
        val bench = exercise("Bench", 1)
        // A day earlier the bench had 100×5, a volume of 500.
        log(bench, session(0, 86400), 100f, 5)
        val sessionId = session(0, 0)
        log(bench, sessionId, 40f, 10, difficulty = 0)
        log(bench, sessionId, 100f, 5)
        val presenter = FinishPresenter(DbLoggedTrainingSetLoader(context), exerciseLoader)

        // Counted in, today's 40×10 + 100×5 = 900 beats 500, so a volume record is reported. Left
        // out, today's 500 only equals the earlier one, and neither list has an entry.
        val counted = presenter.getRecords(context, sessionId, false, Duration.ofDays(360))
        assertEquals(listOf("Bench: new volume record"), counted.first.map { it.text })
        val excluded = presenter.getRecords(context, sessionId, true, Duration.ofDays(360))
        assertEquals(0, excluded.first.size + excluded.second.size)
    }

    @Test
    fun lastWorkoutsAreNamedByRoutineSingleExerciseOrBodyParts() {
        val legs = routine("Legs")
        val squat = exercise("Squat", 6)
        val bench = exercise("Bench", 1)
        for ((daysAgo, routineId, exercises) in listOf(Triple(3, legs.id, listOf(squat)),
                Triple(2, 0, listOf(squat)), Triple(1, 0, listOf(squat, bench)))) {
            val sessionId = session(routineId, daysAgo * 86400L)
            exercises.forEach { log(it, sessionId, 50f, 5) }
            storage.finish(storage.find(sessionId), true)
        }
        session(0, 0) // still running, so not listed

        val last = LastRoutinesPresenter(DbTrainingSessionLoader(context), DbTrainingRoutineLoader(context),
            exerciseLoader, DbLoggedTrainingSetLoader(context), DbBodyPartLoader(context)).getLastRoutines(5)
        // Newest first: two exercises are named by their body parts, one by the exercise, and a
        // routine by its name. The running session is left out, so asking for 5 returns three.
        assertEquals(listOf(LastRoutineType.BODY_PARTS, LastRoutineType.SINGLE_EXERCISE, LastRoutineType.ROUTINE),
            last.map { it.type })
        assertEquals(listOf("Legs, Chest", "Squat", "Legs"), last.map { it.name })
        assertEquals(listOf(1, 2, 3), last.map { it.daysAgo })
    }

    @Test
    fun measurementsKeepOneRowPerTypeAndDay() {
        val storage = Measurement.MeasurementStorage(db)
        storage.insert(Measurement().apply { sizeRight = 40.5; setType(MeasurementType.BICEPS) })
        // The entry screen edits the type's row of today instead of adding one.
        val today = storage.findLastForType(MeasurementType.BICEPS.id)
        // The stored row carries today's time, within ten seconds of the test start.
        assertTrue(today.measureTimestamp in now..now + 10)
        today.sizeLeft = 39.0
        storage.update(today)

        val history = storage.createHistoryCursor(MeasurementType.BICEPS.id)
        assertEquals(1, history.count)
        history.moveToFirst()
        // Updating the same row leaves one history entry, now with the left size.
        assertEquals(39.0, history.getDouble(history.getColumnIndex("sizeLeft")), 0.0)
        // A type with nothing stored gives null.
        assertEquals(null, storage.findLastForType(MeasurementType.CALF.id))
    }
}
