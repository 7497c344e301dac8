/*
 * Turns sync progress reports into display text for the playlist management screen. Each call
 * picks a localized string for the stage, appends the item count only for the live, VOD and series
 * import stages, and passes the text to the wrapped callback with the progress value unchanged.
 */
package app.playlist.sync

import com.selnetia.core_data.xtream.repository.XtreamSyncStage
import com.selnetia.smartifyiptvplayer.R
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity

class SyncStageMessageMapper(
    private val progressCallback: Function2<Float, String, Unit>,
    private val context: PlaylistManagementActivity,
) : Function3<Float, XtreamSyncStage, Int, Unit> {

    override fun invoke(progress: Float, stage: XtreamSyncStage, count: Int) {
        // This when is used as a value, so it must cover every stage; a new stage will not compile
        // until it has a branch here.
        val msg = when (stage) {
            XtreamSyncStage.CHECKING_SERVER ->
                context.getString(R.string.analysis_check_url)
            // Database preparation, category import and cleanup all show one generic importing
            // message, so their count is dropped.
            XtreamSyncStage.PREPARING_DB,
            XtreamSyncStage.IMPORTING_CATEGORIES,
            XtreamSyncStage.CLEANING_UP ->
                context.getString(R.string.importing)
            XtreamSyncStage.SUCCESS ->
                context.getString(R.string.refresh_playlist_success)
            // With a count of 120, this gives the live-streams label followed by ": 120".
            XtreamSyncStage.IMPORTING_LIVE ->
                "${context.getString(R.string.importing_live_streams)}: $count"
            XtreamSyncStage.IMPORTING_VOD ->
                "${context.getString(R.string.importing_vod)}: $count"
            XtreamSyncStage.IMPORTING_SERIES ->
                "${context.getString(R.string.importing_series)}: $count"
        }
        progressCallback(progress, msg)
    }
}
