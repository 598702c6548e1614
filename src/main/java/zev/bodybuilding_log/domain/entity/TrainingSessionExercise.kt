/*
 * Session entry pointing to an exercise by id, with its order and superset.
 */
package zev.bodybuilding_log.domain.entity

class TrainingSessionExercise(
    val id: Int,
    val exerciseId: Int,
    val orderId: Int,
    override val supersetId: Int,
) : PerformedExercise
