/*
 * Shows the body parts as a scrolling list under a transparent top bar titled with the progress
 * string. Each row has a small round swatch in the part's colour, and a click hands the part's id
 * to the caller. The rows come from the view model's state, which is collected here, so each new
 * list from the view model redraws the screen.
 */
package zev.bodybuilding_log.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import zev.bodybuilding_log.R
import zev.bodybuilding_log.ui.view_model.BodyPartListViewModel

/**
 * The body parts with their colour; a click passes the body part's id.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BodyPartList(
    viewModel: BodyPartListViewModel,
    onBodyPartClick: (Int) -> Unit,
) {
    // collectAsState with no initial value starts from the state flow's current value and
    // recomposes on each change; `by` reads the state as a plain value.
    val uiState by viewModel.uiState.collectAsState()
    // Every screen of this app goes through AppTheme, so Material components here take its colours
    // and type.
    AppTheme {
        // The scaffold's inner padding goes onto the column, so the first row starts below the top
        // bar rather than under it.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.progress)) },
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
                // Rows follow the list's order; an empty list leaves only the bar.
                uiState.bodyParts.forEach { bodyPart ->
                    ListItem(
                        headlineContent = { Text(bodyPart.name) },
                        leadingContent = {
                            Box(Modifier.size(16.dp).background(Color(bodyPart.color), CircleShape))
                        },
                        modifier = Modifier.clickable(onClick = { onBodyPartClick(bodyPart.id) })
                    )
                    // A divider follows every row, the last one included.
                    Divider()
                }
            }
        }
    }
}
