package app.playback

import android.content.Context
import android.content.SharedPreferences
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.selnetia.core_data.api.internal.login.RestrictionFlags
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Whether the account may stream: the backend's restrictStreaming flag from the last login, kept
 * in the "playback_access" preferences. While it is set, the players get no URL.
 */
object PlaybackAccess {
    private const val KEY = "restrict_streaming"

    private fun prefs(context: Context) = context.getSharedPreferences("playback_access", Context.MODE_PRIVATE)

    fun save(context: Context, flags: RestrictionFlags?) {
        prefs(context).edit().putBoolean(KEY, flags?.restrictStreaming == true).apply()
    }

    fun isBlocked(context: Context): Boolean = prefs(context).getBoolean(KEY, false)

    /** The flag each time a login changes it. */
    fun blockedUpdates(context: Context): Flow<Boolean> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { p, key ->
            if (key == KEY) trySend(p.getBoolean(KEY, false))
        }
        prefs(context).registerOnSharedPreferenceChangeListener(listener)
        awaitClose { prefs(context).unregisterOnSharedPreferenceChangeListener(listener) }
    }
}

/** Tells the user that this account may not stream, while [visible]; Back or Close leaves the player. */
@Composable
fun PlaybackBlockedDialog(visible: Boolean) {
    if (!visible) return
    val back = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    AlertDialog(
        onDismissRequest = { back?.onBackPressed() },
        confirmButton = { TextButton(onClick = { back?.onBackPressed() }) { Text(stringResource(R.string.close)) } },
        text = { Text(stringResource(R.string.playback_blocked)) }
    )
}
