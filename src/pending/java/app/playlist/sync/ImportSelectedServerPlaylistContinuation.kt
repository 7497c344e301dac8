/*
 * Imports one server playlist chosen by the user after XtreamCandidateResolver classifies it. A
 * valid candidate becomes an Xtreams import request built from the normalized host and the remote
 * name and credentials, and replaceExisting is passed through. An invalid or skipped candidate
 * only shows a long toast with its reason.
 */
package app.playlist.sync

import android.widget.Toast
import com.selnetia.core_data.api.internal.playlist.RemotePlaylist
import com.selnetia.core_data.xtream.XtreamCandidate
import com.selnetia.smartifyiptvplayer.R
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity

internal suspend fun PlaylistManagementActivity.importSelectedServerPlaylist(
    playlist: RemotePlaylist,
    replaceExisting: Boolean
) {
    when (val candidate = XtreamCandidateResolver.resolve(playlist)) {
        is XtreamCandidate.Valid -> {
            importPlaylist(
                request = M3UImportRequest.Xtreams(
                    name = candidate.remote.name,
                    host = candidate.normalizedHost,
                    username = candidate.remote.username.orEmpty(),
                    password = candidate.remote.password.orEmpty()
                ),
                replaceExisting = replaceExisting
            )
        }

        is XtreamCandidate.Invalid -> {
            // When no reason is given, the credentials error text is shown instead.
            val message = candidate.reason
                ?: getString(R.string.msg_xtream_error_credentials)
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }

        is XtreamCandidate.Skip -> {
            Toast.makeText(this, candidate.reason, Toast.LENGTH_LONG).show()
        }
    }
}
