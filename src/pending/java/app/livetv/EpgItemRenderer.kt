/*
 * Lazy-list item content. It passes the EPG entry at index, together with the channel name, to
 * EpgItem, so index must lie within epgs.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selnetia.core_data.xtream.models.EpgShort

class EpgItemRenderer(
    private val epgs: List<EpgShort>,
    private val channelName: String
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        EpgItem(epgs[index], channelName)
    }

}
