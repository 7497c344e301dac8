/*
 * Draws one episode row of a lazy list from the entry at the given index of episodes. The row gets
 * a focus rule and a click action, which are stored through composer.E and rebuilt when their
 * checks report a change.
 */
package app.tv.series

import com.selnetia.core_data.xtream.models.Episode

class EpisodeCardItem(
    val episodes: List<Episode>,
    val items: List<Episode>,
    val onEpisodeClick: Function1<Episode, Unit>,
    val focusRequester: androidx.compose.ui.focus.FocusRequester,
) : Function4<d0.d_2, Int, d1.q_2, Int, Unit> {
    override fun invoke(scope: d0.d_2, index: Int, composer: d1.q_2, changed: Int) {
        var i: Int
        if ((changed and 6) == 0) {
            i = (if (composer.L(scope)) 4 else 2) or changed
        } else {
            i = changed
        }
        if ((changed and 48) == 0) {
            i = i or if (composer.i(index)) 32 else 16
        }
        // Runs unless both parameters are known to be unchanged.
        if (composer.C(i and 1, (i and 147) != 146)) {
            val episode = episodes.get(index)
            composer.M(1443051760)
            composer.M(-1754560968)
            // True when i masked with 48 is 32, or when bit 64 is set and composer.i(index)
            // decides. For example, i 36 gives true and i 18 gives false.
            val indexChanged = (((i and 112) xor 48) > 32 && composer.i(index)) || (i and 48) == 32
            val items = this.items
            val invalid = composer.l(items) or indexChanged
            var value = composer.g()
            val empty = d1.q_2.a_2.a
            if (invalid || value === empty) {
                // The last position is measured against items, not episodes, so the down hop
                // applies to the row whose index equals items.size minus 1.
                value = EpisodeFocusOrder(index, items, focusRequester)
                composer.E(value)
            }
            val focusOrder = value as Function1<androidx.compose.ui.focus.FocusProperties, Unit>
            composer.D()
            val nextFocus = w1.a0_2.a(r1.j.a_2.a, focusOrder)
            composer.M(-1754549392)
            val onEpisodeClick = this.onEpisodeClick
            // A different episode at the same index, or a new callback, yields a new
            // EpisodeClickAction.
            val invalid3 = composer.L(onEpisodeClick) or composer.l(episode)
            var value2 = composer.g()
            if (invalid3 || value2 === empty) {
                value2 = EpisodeClickAction(onEpisodeClick, episode)
                composer.E(value2)
            }
            val onClick = value2 as Function0<Unit>
            composer.D()
            EpisodeListContent.episodeCard(episode, nextFocus, onClick, composer, 0)
            composer.D()
        } else {
            composer.w()
        }
    }
}
