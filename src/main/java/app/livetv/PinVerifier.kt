/*
 * Serves as a (String) -> Unit callback that compares an entered PIN with the current playlist's
 * parental-lock PIN. On a match it sets unlockedState to false, clears the error and passes the
 * selected channel, if there is one, to onUnlocked. Otherwise it stores the localized
 * incorrect-PIN message in pinErrorState.
 */
package app.livetv

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.smartifyiptvplayer.R

internal class PinVerifier(
    val context: Context,
    val playlistState: MutableState<PlaylistEntity?>,
    val unlockedState: MutableState<Boolean>,
    val pinErrorState: MutableState<String?>,
    val selectedChannelState: MutableState<ChannelItem?>,
    val onUnlocked: (ChannelItem) -> Unit,
) : (String) -> Unit {
    override fun invoke(enteredPin: String) {
        try {
            val playlist = playlistState.value
            // With no playlist, or a playlist whose PIN is null, the right side is null and no
            // String equals it, so every entry fails.
            val isMatch = enteredPin == playlist?.parentalLockPin
            if (isMatch) {
                unlockedState.value = false
                pinErrorState.value = null
                val channel = selectedChannelState.value
                if (channel != null) {
                    onUnlocked(channel)
                }
            } else {
                pinErrorState.value = context.getString(R.string.parental_lock_error_incorrect_pin)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
