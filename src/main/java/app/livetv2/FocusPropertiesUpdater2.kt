/*
 * Sets the directional focus targets for one row of a vertical list of focusable rows. Left and
 * right go to the row at the given neighbouring index: its primary requester if that row has
 * non-empty EPG data, its fallback requester otherwise. Up and down move within focusRequesters,
 * and the first row sends up to defaultFocus.
 */
package app.livetv2

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import com.selnetia.core_data.xtream.models.EpgShort

internal class FocusPropertiesUpdater2 constructor(
    private val leftIndex: Int?,
    private val rightIndex: Int?,
    private val index: Int,
    private val defaultFocus: FocusRequester,
    private val focusRequesters: List<FocusRequester>,
    private val epgCache: Map<Int, List<EpgShort>>,
    private val primaryFocus: Map<Int, FocusRequester>,
    private val fallbackFocus: Map<Int, FocusRequester>,
) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties): Unit =
        FocusPropertiesUpdater2(focusProperties)

    private fun FocusPropertiesUpdater2(focusProperties: FocusProperties) {
        // Neighbouring rows with EPG entries use the primary requester, others the fallback.
        leftIndex?.let { index ->
            focusProperties.left = if (epgCache[index]?.isNotEmpty() == true) {
                // A missing requester becomes FocusRequester.Default, which leaves the framework's
                // normal focus search to choose the target.
                primaryFocus[index] ?: FocusRequester.Default
            } else {
                fallbackFocus[index] ?: FocusRequester.Default
            }
        }
        rightIndex?.let { index ->
            focusProperties.right = if (epgCache[index]?.isNotEmpty() == true) {
                primaryFocus[index] ?: FocusRequester.Default
            } else {
                fallbackFocus[index] ?: FocusRequester.Default
            }
        }
        val index = this.index
        focusProperties.up = if (index == 0) {
            defaultFocus
        } else {
            focusRequesters[index - 1]
        }
        // With three requesters, index 2 is the last one, so down gets Default, while index 1 gets
        // focusRequesters[2].
        focusProperties.down = if (index < focusRequesters.lastIndex) {
            focusRequesters[index + 1]
        } else {
            FocusRequester.Default
        }
    }
}
