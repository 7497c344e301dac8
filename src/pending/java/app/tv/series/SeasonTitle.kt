/*
 * Draws one season's title in white, using season.name or, when that is null, a title built by
 * h6.i_2.b from seasonNumber and the "Season " prefix.
 */
package app.tv.series

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.selnetia.core_data.xtream.models.Season

class SeasonTitle(
    val season: Season
) : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        i: Int
    ) {
        // The text is emitted unless the masked bits of i equal 2 and the composer can skip.
        if ((i and 3) != 2 || !composer.skipping) {
            val name = season.name
            i6.y1_2.b(
                name ?: h6.i_2.b(season.seasonNumber, "Season "),
                b0.s1_2.h(Modifier, 0.0f, 4f, 1),
                Color.White,
                0L, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                composer,
                432, 0, 131064
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
