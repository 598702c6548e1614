/*
 * Shows the view model's exercises as a scrollable, tappable list under a transparent top bar,
 * inside the app theme. Tapping a row passes that exercise's id to the caller's callback, and the
 * caller decides what happens next.
 */
package zev.bodybuilding_log.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import zev.bodybuilding_log.ui.view_model.ExerciseListViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExerciseList(
    viewModel: ExerciseListViewModel,
    onExerciseClick: (Int) -> Unit,
) {
    // Collecting the state flow makes this composable recompose whenever the view model publishes
    // new state, so the rows always match the current exercises.
    val uiState by viewModel.uiState.collectAsState()
    AppTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text("Exercise List") },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Color.Transparent,
                    ),
                )
            }
        ) { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
            ) {
                // Every exercise is composed at once in a scrolling Column rather than a lazy
                // list. An empty list leaves only the top bar.
                uiState.exercises.forEach { exercise ->
                    ListItem(
                        headlineContent = { Text(exercise.name) },
                        modifier = Modifier.clickable(onClick = { onExerciseClick(exercise.id) })
                    )
                    // A divider follows every row, including the last one.
                    Divider()
                }
            }
        }
    }
}
