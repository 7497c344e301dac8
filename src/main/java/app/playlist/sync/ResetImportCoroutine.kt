/*
 * Rolls back a cancelled server import for one playlist, identified by the entity's id, through
 * the repository.
 */
package app.playlist.sync

import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.PlaylistRepository

class ResetImportCoroutine(
    private val repository: PlaylistRepository,
    private val entity: PlaylistEntity,
) {
    fun run() = repository.resetCancelledServerImport(entity.id)
}
