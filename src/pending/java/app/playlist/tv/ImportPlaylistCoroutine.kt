/*
 * Bridges the import dialog's Compose state to runImport. run snapshots the field values once into
 * plain strings, then passes them on with callbacks that write busy, progress and error state
 * back. Edits made to the fields while an import is running are therefore not seen by that import.
 */
package app.playlist.tv

import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * Reads the dialog fields (all but the title trimmed) and runs the playlist import with them.
 */
class ImportPlaylistCoroutine internal constructor(
  private val appContext: Context,
  private val playlistName: String,
  private val onImported: () -> Unit,
  private val dialogPlaylistTitle: MutableState<String>,
  private val dialogXtreamBaseUrl: MutableState<String>,
  private val dialogXtreamUsername: MutableState<String>,
  private val dialogXtreamPassword: MutableState<String>,
  private val dialogXmltvEpgUrl: MutableState<String>,
  private val dialogXtreamM3uUrl: MutableState<String>,
  private val dialogXtreamRequestedPort: MutableState<String>,
  private val busy: MutableState<Boolean>,
  private val progress: MutableState<String>,
  private val progressFraction: MutableState<Float>,
  private val error: MutableState<String>
) {

  internal suspend fun run() {
    val title = dialogPlaylistTitle.value
    val base = dialogXtreamBaseUrl.value.trim()
    val user = dialogXtreamUsername.value.trim()
    val pass = dialogXtreamPassword.value.trim()
    val epg = dialogXmltvEpgUrl.value.trim()
    val m3u = dialogXtreamM3uUrl.value.trim()
    val port = dialogXtreamRequestedPort.value.trim()
    // The dialog title goes in as listName, while the playlistName given to the constructor goes
    // in as source. The port stays raw text, and blank fields pass as empty strings.
    runImport(
      context = appContext,
      listName = title,
      source = playlistName,
      baseUrl = base,
      user = user,
      pass = pass,
      epgUrl = epg,
      m3uUrl = m3u,
      requestedPort = port,
      onBusy = { busy.value = it },
      onProgress = { message, fraction ->
        progress.value = message
        progressFraction.value = fraction
      },
      onError = { error.value = it },
      onImported = onImported
    )
  }
}
