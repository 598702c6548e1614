/*
 * Composable lambda that renders ExerciseSelector, called with no arguments, whenever it is
 * invoked.
 */
package zev.bodybuilding_log.activity

import androidx.compose.runtime.Composable
import zev.bodybuilding_log.ui.ExerciseSelector

val exerciseSelectorContent: @Composable () -> Unit =
    {
        ExerciseSelector()
    }
