package app.account

import android.content.Context
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import com.selnetia.core_data.xtream.repository.XtreamRepository
import com.selnetia.smartifyiptvplayer.R
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The IPTV provider the TV Home shows: the logged-in user's default playlist, with its Xtream
 * account as last stored (an M3U playlist shows its name only), expired once its date has passed.
 */
class ProviderWiringRegistry(private val context: Context) {
    class AccountInfo(val username: String, val expiration: String, val detail: String)

    inner class Provider(private val playlistId: Int?) {
        /**
         * An Xtream account is asked again first, so an account the provider now refuses shows
         * as expired; offline, the stored one shows.
         */
        suspend fun accountInfo(): AccountInfo = withContext(Dispatchers.IO) {
            val repository = PlaylistRepository(context)
            val playlist = playlistId?.let { repository.getPlaylist(it) }
            val expired = playlist?.urlUsername != null && runCatching {
                XtreamRepository(context).getAccountStatusOnly(playlist.id, playlist.urlUsername!!, playlist.urlPassword!!, playlist.urlUrl!!)
            }.exceptionOrNull()?.message == "ACCOUNT_EXPIRED"
            val account = playlistId?.let { repository.getXcAccountInfo(it) }
            val expiration = account?.expDate?.takeIf { it > 0 }
                ?.let { DateFormat.getDateInstance().format(Date(it * 1000L)) }
                ?: context.getString(if (account == null) R.string.unknown_label else R.string.unlimited_label)
            AccountInfo(
                username = account?.username ?: playlist?.playListName.orEmpty(),
                expiration = expiration,
                detail = if (expired || account?.expDate?.let { it in 1..System.currentTimeMillis() / 1000 } == true) {
                    context.getString(R.string.error_account_expired)
                } else {
                    account?.status.orEmpty()
                }
            )
        }
    }

    fun getActiveProviderKey(): Int? =
        UserDao(context).getLoggedInUser()?.id?.let { PlaylistDao(context).getDefaultPlaylist(it)?.id }

    fun provider(key: Int?): Provider = Provider(key)
}
