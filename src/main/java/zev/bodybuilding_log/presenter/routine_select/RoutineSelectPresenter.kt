/*
 * Presenter for the routine selection screen. It builds the routine list, starting with a
 * dynamic-routine entry. For each stored routine it adds the days since its last session, an
 * exercise count and the set of body parts it covers. It also starts new sessions and cancels the
 * latest unfinished one: the session is marked unfinished, saved, and then has its session
 * exercises removed.
 */
package zev.bodybuilding_log.presenter.routine_select

import android.content.Context

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.abs

import zev.bodybuilding_log.R
import zev.bodybuilding_log.domain.entity.IncomingTrainingSession
import zev.bodybuilding_log.domain.entity.TrainingSession
import zev.bodybuilding_log.domain.port.BodyPartLoader
import zev.bodybuilding_log.domain.port.RoutineExerciseLoader
import zev.bodybuilding_log.domain.port.TrainingExerciseLoader
import zev.bodybuilding_log.domain.port.TrainingRoutineLoader
import zev.bodybuilding_log.domain.port.TrainingSessionEditor
import zev.bodybuilding_log.domain.port.TrainingSessionExerciseEditor
import zev.bodybuilding_log.domain.port.TrainingSessionLoader
import zev.bodybuilding_log.presenter.RoutineListItem

class RoutineSelectPresenter @Inject constructor(
    private val routineLoader: TrainingRoutineLoader,
    private val sessionLoader: TrainingSessionLoader,
    private val sessionEditor: TrainingSessionEditor,
    private val sessionExerciseEditor: TrainingSessionExerciseEditor,
    private val exerciseLoader: TrainingExerciseLoader,
    private val routineExerciseLoader: RoutineExerciseLoader,
    private val bodyPartLoader: BodyPartLoader
) : RoutineSelectPresenterContract {

    override fun getSortedRoutines(context: Context): List<RoutineListItem> {
        val routines =
            routineLoader.findAll(TrainingRoutineLoader.Sort.LAST_TRAINING)
        // The dynamic-routine entry uses id -1 and is placed first, ahead of the routines sorted
        // by last training.
        val items = mutableListOf(
            RoutineListItem(
                -1, context.getString(R.string.dynamic_routine), "",
                "", setOf()
            )
        )
        routines.forEach {
            val lastSession = sessionLoader.findLast(it.id, 0)
            val lastTrainingText = if (lastSession != null)
                // Start times are stored in seconds, so they are scaled to milliseconds first. The
                // difference is made positive, and conversion to days truncates, so 36 hours shows
                // as "1".
                TimeUnit.DAYS.convert(
                    abs(lastSession.startTime.time * 1000 - System.currentTimeMillis()),
                    TimeUnit.MILLISECONDS
                ).toString() + " " + context.getString(R.string.days) + " " +
                        context.getString(R.string.ago)
            else context.getString(R.string.never)
            val exercises = routineExerciseLoader.getAll(it.id)
            // The set keeps each body part once even when several exercises share it.
            val bodyPartIds = mutableSetOf<Int>()
            exercises.forEach { exercise ->
                bodyPartIds.add(exerciseLoader.get(exercise.exerciseId).bodyPartId)
            }
            // The exercise count comes from a separate countInRoutine query, not from the
            // exercises list loaded above.
            items.add(
                RoutineListItem(
                    it.id, it.name,
                    lastTrainingText,
                    context.getString(R.string.exercises) +
                            ": " + exerciseLoader.countInRoutine(it.id),
                    bodyPartIds
                        .map { id -> bodyPartLoader.get(id) }
                        .toSet()
                )
            )
        }
        return items
    }

    /**
     * True when the routine has at least one exercise, as reported by the exercise loader.
     */
    override fun navigateToSelectedRoutineDirectly(routineId: Int) =
        exerciseLoader.existInRoutine(routineId)

    override fun getLastUnfinishedSession(): TrainingSession? {
        return sessionLoader.findLastUnfinished()
    }

    /**
     * Throws when no unfinished session exists. The finished state is saved before the session's
     * exercises are removed.
     */
    override fun cancelLastUnfinishedSession() {
        val session  =
            getLastUnfinishedSession() ?: throw RuntimeException("Could not find an " +
                    "unfinished session for cancelling")

        session.finish(false)
        sessionEditor.update(session)
        sessionExerciseEditor.removeAll(session)
    }

    /**
     * Returns the session produced by the editor's insert for the given routine id.
     */
    override fun startTrainingSession(routineId: Int): TrainingSession =
        sessionEditor.insert(
            IncomingTrainingSession(routineId)
        )
}
