/*
 * Hosts the Compose ExerciseSelector inside AppTheme as the whole screen, with no other state or
 * logic of its own.
 */
package zev.bodybuilding_log.activity

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import zev.bodybuilding_log.ui.AppTheme
import zev.bodybuilding_log.ui.ExerciseSelector

class NavigatableExerciseSelectionActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                ExerciseSelector()
            }
        }
    }
}
