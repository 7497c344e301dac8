package app.playlist.sync

import com.selnetia.core_data.xtream.repository.XtreamSyncStage
import com.selnetia.smartifyiptvplayer.R
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity
import java.lang.String as StringConcat

class SyncStageMessageMapper(
    private val progressCallback: Function2<Float, String, Unit>,
    private val context: PlaylistManagementActivity,
) : Function3<Float, XtreamSyncStage, Int, Unit> {

    override fun invoke(progress: Float, stage: XtreamSyncStage, count: Int) {
        // A when used as a value must cover every XtreamSyncStage, so a new stage won't compile
        // until it gets a message.
        val msg = when (stage) {
            XtreamSyncStage.CHECKING_SERVER ->
                context.getString(R.string.analysis_check_url)
            // These stages share one generic message and never show count.
            XtreamSyncStage.PREPARING_DB,
            XtreamSyncStage.IMPORTING_CATEGORIES,
            XtreamSyncStage.CLEANING_UP ->
                context.getString(R.string.importing)
            XtreamSyncStage.SUCCESS ->
                context.getString(R.string.refresh_playlist_success)
            // Only the three stream import stages use count.
            XtreamSyncStage.IMPORTING_LIVE ->
                StringConcat.concat(count, context.getString(R.string.importing_live_streams), ": ")
            XtreamSyncStage.IMPORTING_VOD ->
                StringConcat.concat(count, context.getString(R.string.importing_vod), ": ")
            XtreamSyncStage.IMPORTING_SERIES ->
                StringConcat.concat(count, context.getString(R.string.importing_series), ": ")
        }
        // progress is passed through unchanged.
        progressCallback(progress, msg)
    }
}
