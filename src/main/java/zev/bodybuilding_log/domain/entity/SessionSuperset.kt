package zev.bodybuilding_log.domain.entity

/**
 * The session exercise ids of one superset, in session order.
 */
class SessionSuperset(
    val sessionExerciseIds: List<Int>,
    val id: Int,
)
