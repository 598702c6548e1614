/*
 * Picks the superset exercise that follows the current one, or the superset's last exercise, from
 * the list the session exercise loader returns for a superset id.
 */
package zev.bodybuilding_log.presenter.exercise

import javax.inject.Inject
import zev.bodybuilding_log.domain.entity.TrainingSessionExercise
import zev.bodybuilding_log.domain.port.TrainingSessionExerciseLoader

class ExercisePresenter @Inject constructor(
    private val sessionExerciseLoader: TrainingSessionExerciseLoader
) {
    fun getNextSupersetSessionExercise(
        supersetId: Int,
        currentOrderId: Byte
    ): TrainingSessionExercise {
        val supersetExercises = sessionExerciseLoader.findInSuperset(supersetId)
        supersetExercises.forEach { supersetExercise ->
            if (supersetExercise.orderId.toInt() == currentOrderId + 1) {
                return supersetExercise
            }
        }
        // No following exercise: wrap around to the start of the superset
        return supersetExercises.first()
    }

    /**
     * last() throws NoSuchElementException when the superset has no exercises, as first() above
     * does.
     */
    fun getLastSupersetSessionExercise(supersetId: Int): TrainingSessionExercise {
        val supersetExercises = sessionExerciseLoader.findInSuperset(supersetId)
        return supersetExercises.last()
    }
}
