/*
 * Emits one entry per season. For each season it wraps a SeasonTitle through l1.h_2.c and pairs it
 * with a SeasonSelectAction built from onSeasonSelected, the season and expanded, then passes both
 * to a1.x_2.b. The selection action is kept in the composer's remembered slots, so the same object
 * is reused across recompositions until its inputs change.
 */
package app.tv.series

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.core_data.xtream.models.SeriesDetails

class SeasonDropdownMenu(
    val seriesDetails: SeriesDetails?,
    val onSeasonSelected: (Season) -> Unit,
    val expanded: MutableState<Boolean>
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(
        dropDownScope: ColumnScope,
        composer: Composer,
        i: Int
    ) {

        // The body is skipped, keeping what was emitted before, only when the masked bits of i
        // equal 16 and the composer reports it can skip.
        if ((i and 0x11) != 16 || !composer.skipping) {

            val seasons = seriesDetails?.seasons

            if (seasons != null) {

                for (season in seasons) {

                    val ht = l1.h_2.c(1482729133, SeasonTitle(season), composer)
                    composer.M(-1754597042)

                    val onSeasonSelection = onSeasonSelected
                    val changed = composer.L(onSeasonSelection) or composer.l(season)
                    var objectRef = composer.rememberedValue()

                    // Composer.Empty means nothing was stored yet, so the first pass always builds
                    // the action.
                    if (changed || objectRef === Composer.Empty) {

                        objectRef =
                            SeasonSelectAction(onSeasonSelection, season, expanded)

                        composer.updateRememberedValue(objectRef)

                    }

                    val kFunction0 = objectRef as Function0<*>

                    composer.D()

                    a1.x_2.b(
                        ht,
                        kFunction0,
                        null,
                        null,
                        false,
                        null,
                        null,
                        composer,
                        6,
                        508
                    )
                }
            }
        }
        else {
            composer.skipToGroupEnd()
        }
    }
}
