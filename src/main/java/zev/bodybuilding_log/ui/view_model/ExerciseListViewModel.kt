/*
 * Loads the exercises for the one body part named by the "bodyPartId" saved-state entry and
 * exposes them as a StateFlow of ExerciseListState. Initialisation launches a coroutine that
 * publishes an empty list and then replaces it with the loader's result for that id. The companion
 * Factory takes the ExerciseLoader from CustomApp and builds the SavedStateHandle from the
 * creation extras.
 */
package zev.bodybuilding_log.ui.view_model

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import zev.bodybuilding_log.CustomApp
import zev.bodybuilding_log.domain.port.ExerciseLoader

class ExerciseListViewModel(
    private val exerciseLoader: ExerciseLoader,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private lateinit var _uiState: MutableStateFlow<ExerciseListState>
    lateinit var uiState: StateFlow<ExerciseListState>
    /**
     * This is declared above the init block, so it is read before loading starts. A missing
     * "bodyPartId" throws IllegalStateException during construction.
     */
    private val bodyPartId: Int = checkNotNull(savedStateHandle.get<Int>("bodyPartId"))

    init {
        viewModelScope.launch {
            _uiState = MutableStateFlow(ExerciseListState(emptyList()))
            uiState = _uiState.asStateFlow()
            _uiState.value = ExerciseListState(exercises = exerciseLoader.getForBodyPart(bodyPartId))
        }
    }

    companion object {
        val Factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                val app = checkNotNull(extras[APPLICATION_KEY])
                // Builds the handle from which bodyPartId is read.
                val savedStateHandle = extras.createSavedStateHandle()
                val exerciseLoader = (app as CustomApp).exerciseLoader
                return ExerciseListViewModel(
                    exerciseLoader = exerciseLoader,
                    savedStateHandle = savedStateHandle
                ) as T
            }
        }
    }
}
