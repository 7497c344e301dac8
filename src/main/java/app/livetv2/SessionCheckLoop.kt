package app.livetv2

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Periodic session-validity check loop. If the session is no longer valid,
 * runs `(context as? Activity)?.finish()` on the main dispatcher and exits.
 */
class SessionCheckLoop(
    private val context: Context,
    private val offline: MutableState<Boolean>,
) {
    suspend fun run(scope: CoroutineScope) {
        val repo = SessionRepository(context)
        while (scope.isActive) {
            // The first check runs immediately; while offline the session isn't checked, but the
            // 30-minute wait still applies.
            if (!offline.value && repo.checkSession() is SessionRepository.SessionResult.Invalid) {
                withContext(Dispatchers.Main) { (context as? Activity)?.finish() }
                // Exits even when the context isn't an Activity and nothing was finished.
                break
            }
            delay(1800_000) // Check every 30 min
        }
    }
}
