package app.livetv2

import com.selnetia.core_data.xtream.models.EpgShort

/**
 * Bundles an EpgShort entry with separate raw and layout start and end values.
 */
data class RenderEpg(
    val epg: EpgShort,
    val rawStartSec: Long,
    val rawEndSec: Long,
    val layoutStartSec: Long,
    val layoutEndSec: Long
)
