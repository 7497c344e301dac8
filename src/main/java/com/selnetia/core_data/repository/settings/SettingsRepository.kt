package com.selnetia.core_data.repository.settings

import com.selnetia.core_data.database.dao.PlaylistDao

/**
 * Repository managing playlist-specific settings.
 *
 * Features:
 * - Autoplay Next toggle per playlist.
 * - Buffer Size management per playlist (range 1s to 30s).
 * - Parental Lock management per playlist.
 */
class SettingsRepository(private val playlistDao: PlaylistDao) {

    /**
     * All four values are milliseconds. DEFAULT_BUFFER_SIZE falls inside the MIN..MAX range.
     */
    companion object {
        const val MIN_BUFFER_SIZE = 1000
        const val MAX_BUFFER_SIZE = 30000
        const val BUFFER_SIZE_STEP = 1000
        const val DEFAULT_BUFFER_SIZE = 10000
    }

    /**
     * Toggles the Autoplay Next feature for a specific playlist.
     *
     * @param playlistId The ID of the playlist to update
     * @param enabled Whether autoplay next should be enabled
     */
    fun setAutoplayNext(playlistId: Int, enabled: Boolean) {
        playlistDao.updateAutoplayNext(playlistId, enabled)
    }

    /**
     * Sets the dynamic buffer size for a specific playlist.
     * Clamped between MIN_BUFFER_SIZE (1s) and MAX_BUFFER_SIZE (30s).
     *
     * @param playlistId The ID of the playlist to update
     * @param bufferSize The buffer size in milliseconds
     */
    fun setBufferSize(playlistId: Int, bufferSize: Int) {
        // Values are clamped but not rounded to BUFFER_SIZE_STEP. For example, 45000 becomes
        // 30000, 0 becomes 1000, and 2500 stays 2500.
        val normalized = bufferSize.coerceIn(MIN_BUFFER_SIZE, MAX_BUFFER_SIZE)
        playlistDao.updateBufferSize(playlistId, normalized)
    }

    /**
     * Enables or disables the Parental Lock for a specific playlist, and saves the passcode.
     *
     * @param playlistId The ID of the playlist to update
     * @param enabled Whether parental lock should be active
     * @param pin The PIN, or null
     */
    fun setParentalLock(playlistId: Int, enabled: Boolean, pin: String?) {
        // The PIN goes to the DAO unchanged, so a null PIN is still passed when enabled is true.
        playlistDao.updateParentalLock(playlistId, enabled, pin)
    }
}
