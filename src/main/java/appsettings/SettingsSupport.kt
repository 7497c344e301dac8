package appsettings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.settings.SettingsLanguageListener
import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsActivity

/**
 * SettingsActivity's lazy start value: the playlist whose settings are shown, from the
 * "extra_playlist_id" that Home sends, or -1 (the activity then closes with an error).
 */
class SettingsInitializer(private val activity: SettingsActivity, private val fallback: Int) : () -> Int {
    override fun invoke(): Int {
        val playlistId = activity.intent.getIntExtra("extra_playlist_id", fallback)
        return if (playlistId > 0) playlistId else -1
    }
}

/** The TV language picker's choice: saved, then the settings screen is recreated in it. */
fun createLanguageItems(activity: SettingsActivity): (String) -> Unit =
    SettingsLanguageListener(activity, mutableStateOf(false))

/** The phone language choice, which also clears the loading flag before the screen is recreated. */
fun getLanguageListener(context: SettingsActivity, showLoadingDialog: MutableState<Boolean>): (String) -> Unit =
    SettingsLanguageListener(context, showLoadingDialog)
