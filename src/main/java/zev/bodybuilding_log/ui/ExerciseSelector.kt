package zev.bodybuilding_log.ui

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import zev.bodybuilding_log.activity.GraphActivity
import zev.bodybuilding_log.ui.view_model.BodyPartListViewModel
import zev.bodybuilding_log.ui.view_model.ExerciseListViewModel

/**
 * Picks an exercise for the progress graph: body parts, then the exercises of the one clicked;
 * an exercise opens GraphActivity. Back returns from the exercises to the body parts.
 */
@Composable
fun ExerciseSelector() {
    val navController = rememberNavController()
    val context = LocalContext.current
    NavHost(navController = navController, startDestination = "bodyParts") {
        composable("bodyParts") {
            BodyPartList(viewModel = viewModel(factory = BodyPartListViewModel.Factory)) { bodyPartId ->
                navController.navigate("exercises/$bodyPartId")
            }
        }
        // The back-stack entry hands "bodyPartId" to the view model's SavedStateHandle.
        composable(
            "exercises/{bodyPartId}",
            arguments = listOf(navArgument("bodyPartId") { type = NavType.IntType })
        ) {
            ExerciseList(viewModel = viewModel(factory = ExerciseListViewModel.Factory)) { exerciseId ->
                context.startActivity(Intent(context, GraphActivity::class.java).putExtra("exercise_id", exerciseId))
            }
        }
    }
}
