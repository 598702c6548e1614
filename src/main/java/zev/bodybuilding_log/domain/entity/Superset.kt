package zev.bodybuilding_log.domain.entity

/**
 * The routine exercise ids of one superset, in routine order.
 */
class Superset(
    val routineId: Int,
    val routineExerciseIds: List<Int>,
    val id: Int,
)
