/*
 * Builds display summaries for the most recent training sessions, up to the requested count. Each
 * session is named in one of three ways: by its routine, by its only exercise, or by the distinct
 * body parts of its logged exercises. The routine, exercise, logged-set and body-part loaders
 * supply those names. Days ago is measured from the last second of the current day.
 */
package zev.bodybuilding_log.presenter.main

import java.util.Date

import javax.inject.Inject

import zev.bodybuilding_log.domain.port.BodyPartLoader
import zev.bodybuilding_log.domain.port.LoggedTrainingSetLoader
import zev.bodybuilding_log.domain.port.TrainingExerciseLoader
import zev.bodybuilding_log.domain.port.TrainingRoutineLoader
import zev.bodybuilding_log.domain.port.TrainingSessionLoader

class LastRoutinesPresenter @Inject constructor(
    private val trainingSessionLoader: TrainingSessionLoader,
    private val trainingRoutineLoader: TrainingRoutineLoader,
    private val exerciseLoader: TrainingExerciseLoader,
    private val loggedSetLoader: LoggedTrainingSetLoader,
    private val bodyPartLoader: BodyPartLoader
) : LastRoutinesPresenterContract {

    override fun getLastRoutines(count: Int): List<LastRoutine> {
        val result = mutableListOf<LastRoutine>()
        // Moving the reference to 23:59:59 today makes any session from today count as 0 days and
        // any session from yesterday count as 1. For example, a session at 08:00 yesterday is one
        // day and about sixteen hours back, which truncates to 1.
        val today = Date()
        today.hours = 23
        today.minutes = 59
        today.seconds = 59

        trainingSessionLoader.findAllLast(count).forEach {
            var type = LastRoutineType.ROUTINE
            // A positive routine id means a saved routine, whose name may be null if the routine
            // is not found.
            val name = if (it.routineId > 0) {
                trainingRoutineLoader.get(it.routineId)?.name
            } else {
                val exerciseIds = loggedSetLoader.getSessionExerciseIds(it.id)
                // Exactly one logged exercise names the session after that exercise.
                if (exerciseIds.size == 1) {
                    type = LastRoutineType.SINGLE_EXERCISE
                    exerciseLoader.get(exerciseIds[0]).name
                } else {
                    // This branch also takes sessions with zero logged exercises, which then get
                    // BODY_PARTS and an empty name.
                    type = LastRoutineType.BODY_PARTS
                    val bodyPartIds = exerciseIds.map { id -> exerciseLoader.get(id).bodyPartId }
                    // With more than three distinct body parts, only the first two are named and
                    // ", ..." is appended. Five parts A to E give "A, B, ...", and three give "A,
                    // B, C".
                    val distinctBodyParts = bodyPartIds.distinct()
                    (if (distinctBodyParts.size > 3) distinctBodyParts.subList(
                        0,
                        2
                    ) else distinctBodyParts).joinToString(", ") { bodyPartId ->
                        bodyPartLoader.get(bodyPartId).name
                    } + if (distinctBodyParts.size > 3) ", ..." else ""
                }
            }
            // session start times are kept in seconds
            val daysAgo = ((today.time / 1000 - it.startTime.time) / 86400).toInt()
            result.add(LastRoutine(name, daysAgo, type))
        }
        return result
    }
}
