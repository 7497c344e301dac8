package app.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.repository.settings.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import settings.SettingsUiState

/**
 * ViewModel for Playlist Settings Screen.
 *
 * Manages state for:
 * - Parental Lock toggle + PIN management
 *
 * Uses StateFlow for reactive state management.
 */
class SettingsViewModel(
    internal val appContext: Context,
    internal val playlistId: Int,
) : ViewModel() {
    /**
     * Both are internal so the extension coroutines in this package can reach them, and the
     * repository works through this same DAO instance.
     */
    internal val playlistDao = PlaylistDao(appContext)
    internal val settingsRepository = SettingsRepository(playlistDao)

    internal val userDao = UserDao(appContext)

    /**
     * The mutable flow is internal so extension functions can update it, while the UI only gets
     * the read-only uiState.
     */
    internal val mutableUiState = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = mutableUiState.asStateFlow()

    // One-shot events for UI (Snackbar / Toast / Navigation)
    internal val eventChannel = MutableSharedFlow<Int>() // Use Int representing String Resource IDs
    /**
     * With the default replay of zero, an event emitted while no collector is subscribed is
     * dropped rather than queued.
     */
    val events: SharedFlow<Int> = eventChannel.asSharedFlow()

    /**
     * The two loads run as separate coroutines, so either may finish first.
     */
    init {
        // Load initial settings
        viewModelScope.launch { this@SettingsViewModel.loadSettings() }
        // Load current device count
        viewModelScope.launch(Dispatchers.IO) { this@SettingsViewModel.fetchDeviceCounts() }
    }

    /** Clears the parental-lock error, the one transient field of the state. */
    fun resetTransientState() {
        mutableUiState.update {
            it.copy(
                parentalLockError = null
            )
        }
    }
}
