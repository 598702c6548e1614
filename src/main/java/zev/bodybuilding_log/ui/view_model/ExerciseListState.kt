/*
 * Immutable snapshot of the exercises that a list screen shows.
 */
package zev.bodybuilding_log.ui.view_model

import zev.bodybuilding_log.Exercise

data class ExerciseListState(
    val exercises: List<Exercise>
)
