/*
 * Draws a season title with 12f padding. It uses the season's name or, when that is null, a string
 * resource filled with the season number.
 */
package app.tv.series

import com.selnetia.core_data.xtream.models.Season
import com.selnetia.smartifyiptvplayer.R

class SeasonHeader2(
    val season: Season,
) : Function3<b0.p_2, d1.q_2, Int, Unit> {
    override fun invoke(scope: b0.p_2, composer: d1.q_2, changed: Int) {
        // With changed 16 the body is skipped only when composer.s() returns true.
        if ((changed and 17) != 16 || !composer.s()) {
            val season = this.season
            val name = season.name
            composer.M(-349642346)
            // Falls back to a numbered label when the season has no name.
            val name2 = name ?: oe.l_2.c(
                R.string.season_with_number,
                arrayOf<Any>(season.seasonNumber),
                composer,
            )
            composer.D()
            // The text style is field k of the typography object, the same field
            // CategoryChipContent uses for its title.
            i6.y1_2.b(
                name2,
                b0.s1_2.f(r1.j.a_2.a, 12f),
                0L,
                0L,
                null,
                0L,
                null,
                0L,
                2,
                false,
                1,
                0,
                null,
                (composer.N(i6.h2_2.a_5) as i6.g2_2).k,
                composer,
                48,
                3120,
                55292,
            )
        } else {
            composer.w()
        }
    }
}
