package app.playlist.ui

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.SessionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs sign-out off the main thread, then restarts the app from its launcher entry as a new task.
 */
class PlaylistImportRestart(
    private val context: Context,
    private val loadingState: MutableState<Boolean>,
) {
    // Signs out on the IO dispatcher, then relaunches the app as a fresh task.
    // Any failure only clears the loading flag.
    suspend operator fun invoke() {
        val context = context
        try {
            withContext(Dispatchers.IO) {
                SessionRepository(context).signOut(true, false)
            }
            val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
            launchIntent?.addFlags(0x10008000)
            // Finishing the current activity after starting the new task leaves no old screen
            // behind it.
            context.startActivity(launchIntent)
            (context as? Activity)?.finish()
        } catch (e: Exception) {
            // On success the flag stays set, since this screen is closing.
            loadingState.value = false
        }
    }
}
