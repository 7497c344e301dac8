/*
 * Fills a LazyListScope with one item per channel and gives no content type. Each item builds a
 * ChannelEpgRow from the whole channel list and the shared styles, sizes, time window and state,
 * then calls it with the item's index. That row therefore looks up its own channel by index. The
 * row is built anew each time the item is composed.
 */
package app.livetv2

import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort
import com.selnetia.core_data.xtream.repository.XtreamRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Contenido de la LazyColumn de la guía EPG: una fila por canal.
 */
internal class EpgListContent(
    private val items: List<ChannelItem>,
    private val columnCount: Int,
    private val headerStyle: p1.z_2,
    private val rowStyle: p1.z_2,
    private val titleStyle: p1.z_2,
    private val timeStyle: p1.z_2,
    private val rowHeight: Int,
    private val xtreamRepository: XtreamRepository,
    private val selectedDay: androidx.compose.runtime.MutableState<Int>,
    private val dayStyle: p1.z_2,
    private val descStyle: p1.z_2,
    private val descAlpha: Float,
    private val onScrollEnd: () -> Unit,
    private val onProgramClick: (EpgShort) -> Unit,
    private val colors: v.m3_2,
    private val paddingStart: Float,
    private val scrollState: androidx.compose.runtime.MutableLongState,
    private val timeStart: Long,
    private val timeEnd: Long,
    private val spacing: o3.c_2,
    private val cellWidth: Float,
    private val scope: CoroutineScope,
    private val height: Float,
    private val nowTime: androidx.compose.runtime.MutableState<Long>,
    private val timeFormat: java.text.SimpleDateFormat
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {

    override fun invoke(lazyScope: androidx.compose.foundation.lazy.LazyListScope) {
        // The channel dbId is the item key, so rows keep their state when channels move. Compose
        // requires keys to be unique, and a repeated dbId in items makes the list throw. The
        // content-type lambda reads the item and returns null, so every row shares one type.
        lazyScope.items(
            items.size,
            { index -> items[index].dbId },
            { index -> items[index]; null }
        ) { index ->
            ChannelEpgRow(
                items, columnCount, headerStyle, rowStyle, items, titleStyle,
                timeStyle, rowHeight, xtreamRepository, selectedDay, dayStyle,
                descStyle, descAlpha, onScrollEnd, onProgramClick, colors,
                paddingStart, scrollState, timeStart, timeEnd, spacing,
                cellWidth, scope, height, nowTime, timeFormat
            )(index)
        }
    }
}
