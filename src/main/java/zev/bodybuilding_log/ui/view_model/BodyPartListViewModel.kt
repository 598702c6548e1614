/*
 * Turns body parts from a BodyPartLoader into a StateFlow of BodyPartListState that a UI can
 * observe. Construction launches a coroutine in viewModelScope that first publishes an empty list
 * and then the loader's full result. The companion Factory finds the CustomApp in the creation
 * extras and takes the loader from it.
 */
package zev.bodybuilding_log.ui.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import zev.bodybuilding_log.CustomApp
import zev.bodybuilding_log.domain.port.BodyPartLoader

class BodyPartListViewModel(
    private val bodyPartLoader: BodyPartLoader
) : ViewModel() {

    private lateinit var _uiState: MutableStateFlow<BodyPartListState>
    lateinit var uiState: StateFlow<BodyPartListState>

    init {
        // Both flows are assigned inside this coroutine, so uiState holds a value only once this
        // block has run. Observers see the empty state until getAll returns.
        viewModelScope.launch {
            _uiState = MutableStateFlow(BodyPartListState(emptyList()))
            uiState = _uiState.asStateFlow()
            _uiState.value = BodyPartListState(bodyParts = bodyPartLoader.getAll())
        }
    }

    companion object {
        val Factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // Throws IllegalStateException if the extras carry no application, and the cast
                // below throws ClassCastException if it is not a CustomApp.
                val app = checkNotNull(extras[APPLICATION_KEY])
                val bodyPartLoader = (app as CustomApp).bodyPartLoader
                return BodyPartListViewModel(bodyPartLoader = bodyPartLoader) as T
            }
        }
    }
}
