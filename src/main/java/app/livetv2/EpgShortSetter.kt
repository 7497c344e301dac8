/*
 * On each call, reads source.epg at that moment and writes it into epgState.
 */
package app.livetv2

import com.selnetia.core_data.xtream.models.EpgShort

class EpgShortSetter(
    val source: RenderEpg,
    val epgState: androidx.compose.runtime.MutableState<EpgShort>) : Function0<Unit> {
    override operator fun invoke() {
        epgState.value = source.epg
    }
}
