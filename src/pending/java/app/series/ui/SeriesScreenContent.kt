/*
 * Composes the series screen as one row. A season list with weight 0.42 sits on an 85% black
 * background, and beside it a column with weight 0.58 holds an episodes title, a thin white line
 * and an episode list. Each list has its own list state and a suspend effect passed to d1.f1_2
 * with the state values it depends on: PlaybackLauncher for seasons and EpisodeScrollEffect for
 * episodes. The item lambdas and effects are kept in the composer between calls, and all of them
 * share the same MutableState objects. For this reason a change made in one list is seen by the
 * other without rebuilding the lambdas.
 */
package app.series.ui

import app.livetv2.PlaybackState as PlaybackError

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import android.content.Context
import app.ui.AccentColor as ColorPrimary
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.core_data.xtream.models.SeriesDetails
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CoroutineScope

class SeriesScreenContent(
    val season: androidx.compose.runtime.MutableState<Season?>,
    val loaded: androidx.compose.runtime.MutableState<Boolean>,
    val seriesDetails: androidx.compose.runtime.MutableState<SeriesDetails?>,
    val context: Context,
    val theme: d1.c2_2,
    val episodes: androidx.compose.runtime.MutableState<List<Episode>>,
    val selectedEpisode: androidx.compose.runtime.MutableState<Episode?>,
    val seriesName: androidx.compose.runtime.MutableState<String>,
    val selection: androidx.compose.runtime.MutableState<PlaybackError?>,
    val callbacks: d1.d2_2,
    val expanded: androidx.compose.runtime.MutableState<Boolean>
) : (d1.q_2, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: d1.q_2, changed: Int) {
        // The whole body is skipped only when the low two bits of changed equal 2 and composer.s()
        // is true. For example, changed 6 gives 6 and 3 = 2, while changed 0 gives 0, so the body
        // runs.
        if ((changed and 3) == 2 && composer.s()) {
            composer.w()
        } else {
            val fillMaxSize = b0.k2_2.c
            // Row: seasons on the left, episodes on the right
            val rowPolicy = b0.e2_2.a(b0.c_2.a, r1.d_2.a_2.j, composer, 0)
            val rowKeyHash = composer.G()
            val rowLocals = composer.z()
            val rowModifier = r1.i_2.c(composer, fillMaxSize)
            // This nodeFactory and the setters below are reused for the inner column node, so both
            // nodes get the same setup sequence.
            val nodeFactory = r2.g_2.a_2.b_4
            if (composer.u() == null) {
                d1.l_2.e()
                throw NullPointerException()
            }
            composer.r()
            if (composer.m()) {
                composer.F(nodeFactory)
            } else {
                composer.B()
            }
            val setMeasurePolicy = r2.g_2.a_2.e_4
            d1.m5_2.d(composer, setMeasurePolicy, rowPolicy)
            val setLocals = r2.g_2.a_2.d_4
            d1.m5_2.d(composer, setLocals, rowLocals)
            val setKeyHash = r2.g_2.a_2.f
            if (composer.m() || composer.g() != rowKeyHash) {
                a1.c_2.a(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = r2.g_2.a_2.c_4
            d1.m5_2.d(composer, setModifier, rowModifier)
            val seasonListState = d0.q0_2.a(composer)
            val currentSeason = season.value
            // season.value and loaded.value are read here and passed with the effect to d1.f1_2.f,
            // so this composition reads both states.
            val isLoaded = loaded.value
            composer.M(2107723583)
            val seasonStateChanged = composer.L(seasonListState)
            var seasonEffect = composer.g()
            val empty = d1.q_2.a_2.a
            // The season effect is rebuilt when composer.L reports a change in seasonListState or
            // when nothing is stored yet. Otherwise the stored instance is reused.
            if (seasonStateChanged || seasonEffect == empty) {
                seasonEffect = PlaybackLauncher(seasonListState, loaded, season, seriesDetails, null)
                composer.E(seasonEffect)
            }
            composer.D()
            d1.f1_2.f(currentSeason, isLoaded, seasonEffect as suspend CoroutineScope.() -> Unit, composer)
            val seasonWeight = 0.42f
            // 0.42f passes the positive check, and the clamp to Float.MAX_VALUE leaves it at
            // 0.42f. Together with 0.58f below, the weights add up to 1.0.
            if (!(seasonWeight > 0.0f)) c0.a_2.a("invalid weight; must be greater than zero")
            val seasonModifier = v.n_2.b(
                b0.k2_2.b(b0.c1_2(if (seasonWeight > Float.MAX_VALUE) Float.MAX_VALUE else seasonWeight, true), 1.0f),
                Color.Black.copy(alpha = 0.85f),
                y1.u1_2.a
            )
            val seasonPadding = b0.s1_2.a(0.0f, 12f, 1)
            composer.M(2107745707)
            var seasonItems = composer.g()
            // Built only when the stored value is the sentinel, with no change check, unlike
            // episodeItems below. This works because it holds MutableState references rather than
            // their values.
            if (seasonItems == empty) {
                seasonItems = SeriesSeasonContent(seriesDetails, season)
                composer.E(seasonItems)
            }
            composer.D()
            d0.c_2.a(805306752, 504, null, seasonPadding, seasonListState, composer, seasonItems as d0.f0_2.() -> Unit, null, seasonModifier, null, null, false)
            val episodesWeight = 0.58f
            if (!(episodesWeight > 0.0f)) c0.a_2.a("invalid weight; must be greater than zero")
            val columnModifier = b0.k2_2.b(b0.c1_2(if (episodesWeight > Float.MAX_VALUE) Float.MAX_VALUE else episodesWeight, true), 1.0f)
            val columnPolicy = b0.x_2.a(b0.c_2.c, r1.d_2.a_2.m, composer, 0)
            val columnKeyHash = composer.G()
            val columnLocals = composer.z()
            val columnNodeModifier = r1.i_2.c(composer, columnModifier)
            if (composer.u() == null) {
                d1.l_2.e()
                throw NullPointerException()
            }
            composer.r()
            if (composer.m()) {
                composer.F(nodeFactory)
            } else {
                composer.B()
            }
            d1.m5_2.d(composer, setMeasurePolicy, columnPolicy)
            d1.m5_2.d(composer, setLocals, columnLocals)
            if (composer.m() || composer.g() != columnKeyHash) {
                a1.c_2.a(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            d1.m5_2.d(composer, setModifier, columnNodeModifier)
            // The title text comes from the R.string.episodes resource, drawn in bold with the
            // accent color and the style read from composer.N.
            val title = oe.l_2.b(R.string.episodes, composer)
            val titleModifier = b0.s1_2.f(r1.j.a_2.a, 16f)
            val titleColor = ColorPrimary.value
            val titleStyle = (composer.N(a1.h6_2.a_5) as a1.g6_2).i
            a1.b6_2.b(title, titleModifier, titleColor, 0L, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 196656, 0, 65496)
            // a1.a1_2.b is called with white at 10% alpha between the title and the episode list.
            a1.a1_2.b(null, 0.0f, Color.White.copy(alpha = 0.1f), composer, 384, 3)
            val episodeListState = d0.q0_2.a(composer)
            val episodeList = episodes.value
            val currentEpisode = selectedEpisode.value
            // These three values are passed with the episode effect to d1.f1_2.g, so a change to
            // the list, the selected episode or loaded is read by this composition.
            val isLoadedNow = loaded.value
            composer.M(1740975259)
            val episodeStateChanged = composer.L(episodeListState)
            var episodeEffect = composer.g()
            if (episodeStateChanged || episodeEffect == empty) {
                episodeEffect = EpisodeScrollEffect(episodeListState, loaded, episodes, selectedEpisode, null)
                composer.E(episodeEffect)
            }
            composer.D()
            d1.f1_2.g(episodeList, currentEpisode, isLoadedNow, episodeEffect as suspend CoroutineScope.() -> Unit, composer)
            val episodePadding = b0.s1_2.a(0.0f, 8f, 1)
            composer.M(1740991050)
            // Kotlin's Boolean or does not short-circuit, so composer.l(context) and
            // composer.L(theme) are both called on every pass. The episode lambda is rebuilt if
            // either reports a change.
            val inputsChanged = composer.l(context) or composer.L(theme)
            var episodeItems = composer.g()
            if (inputsChanged || episodeItems == empty) {
                // The lambda shares episodes, selectedEpisode, loaded and selection with the
                // effects above, so selecting an episode here updates the state that
                // EpisodeScrollEffect receives.
                episodeItems = SeriesEpisodeContent(episodes, context, theme, selectedEpisode, seriesName, loaded, selection, callbacks, expanded)
                composer.E(episodeItems)
            }
            composer.D()
            d0.c_2.a(390, 504, null, episodePadding, episodeListState, composer, episodeItems as d0.f0_2.() -> Unit, null, fillMaxSize, null, null, false)
            // Two composer.K() calls follow, one for each of the two composer.r() calls made
            // above, the column's first and then the row's.
            composer.K()
            composer.K()
        }
    }
}
