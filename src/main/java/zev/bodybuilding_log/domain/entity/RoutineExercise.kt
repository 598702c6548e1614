package zev.bodybuilding_log.domain.entity

/**
 * An exercise slot of a routine; supersetId 0 means no superset.
 */
class RoutineExercise(
    val exerciseId: Int,
    override val supersetId: Int,
) : PerformedExercise
