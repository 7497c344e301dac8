/*
 * Composes an overlay built from one Compose node: a full-size clickable backdrop whose click
 * action is built from visible, plus a panel of fixed size on 75% black. The panel content is a
 * SeriesScreenContent lambda that receives the same MutableState objects, so the overlay and the
 * screen it wraps read and write one shared set of states. The interaction source and the dismiss
 * action are each created once and then kept in the composer. Each one is rebuilt only when the
 * value read back equals the empty sentinel.
 */
package app.series.ui

import app.livetv2.PlaybackState as PlaybackError

import androidx.compose.ui.graphics.Color
import android.content.Context
import androidx.compose.runtime.Composer as ComposeGroupHelper
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.core_data.xtream.models.SeriesDetails

class SeriesAnimatedContent(
    val visible: androidx.compose.runtime.MutableState<Boolean>,
    val season: androidx.compose.runtime.MutableState<Season?>,
    val seriesDetails: androidx.compose.runtime.MutableState<SeriesDetails?>,
    val context: Context,
    val theme: d1.c2_2,
    val episodes: androidx.compose.runtime.MutableState<List<Episode>>,
    val selectedEpisode: androidx.compose.runtime.MutableState<Episode?>,
    val seriesName: androidx.compose.runtime.MutableState<String>,
    val selection: androidx.compose.runtime.MutableState<PlaybackError?>,
    val callbacks: d1.d2_2,
    val expanded: androidx.compose.runtime.MutableState<Boolean>
) : (s.h0_2, d1.q_2, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: s.h0_2, composer: d1.q_2, changed: Int) {
        val fillMaxSize = b0.k2_2.c
        val boxPolicy = b0.k_2.d(r1.d_2.a_2.a, false)
        val keyHash = composer.G()
        val locals = composer.z()
        val boxModifier = r1.i_2.c(composer, fillMaxSize)
        val nodeFactory = r2.g_2.a_2.b_4
        // When composer.u() returns null, d1.l_2.e() runs and a NullPointerException is thrown, so
        // nothing below executes.
        if (composer.u() == null) {
            d1.l_2.e()
            throw NullPointerException()
        }
        composer.r()
        // If composer.m() is true, composer.F gets nodeFactory, otherwise composer.B() is called.
        // The same test also gates the keyHash update below.
        if (composer.m()) {
            composer.F(nodeFactory)
        } else {
            composer.B()
        }
        d1.m5_2.d(composer, r2.g_2.a_2.e_4, boxPolicy)
        d1.m5_2.d(composer, r2.g_2.a_2.d_4, locals)
        val setKeyHash = r2.g_2.a_2.f
        // a1.c_2.a runs only when composer.m() is true or the value read by composer.g() differs
        // from keyHash, so an unchanged hash skips it.
        if (composer.m() || composer.g() != keyHash) {
            a1.c_2.a(keyHash, composer, keyHash, setKeyHash)
        }
        d1.m5_2.d(composer, r2.g_2.a_2.c_4, boxModifier)
        composer.M(-552625646)
        var interactionSource = composer.g()
        val empty = d1.q_2.a_2.a
        // The value read back is compared with the sentinel in d1.q_2.a_2.a. Only on a match is a
        // new source made and passed to composer.E, so later calls reuse the stored instance.
        if (interactionSource == empty) {
            interactionSource = z.m_2()
            composer.E(interactionSource)
        }
        var dismiss = ComposeGroupHelper.nextRememberedValue(-552624349, composer)
        // Looked up under its own key and built from visible only when no value is stored yet, so
        // the click handler keeps one instance.
        if (dismiss == empty) {
            dismiss = ClearFlagAction(visible)
            composer.E(dismiss)
        }
        composer.D()
        // Full-size backdrop; clicking it runs the dismiss action
        b0.k_2.a(v.j0_2.b(fillMaxSize, interactionSource as z.l_2, null, false, null, dismiss as () -> Unit, 28), composer, 0)
        // The panel modifier applies b0.k2_2.b with 1.0f to the base modifier, then b0.k2_2.q with
        // 480f.
        val panelModifier = b0.k2_2.q(b0.k2_2.b(r1.j.a_2.a, 1.0f), 480f)
        val panelColor = Color.Black.copy(alpha = 0.75f)
        val corner = 16f
        // The visible state is passed as SeriesScreenContent's loaded parameter, so the inner
        // screen reads and writes this overlay's visibility flag under that name.
        val content = l1.h_2.c(1066320929, SeriesScreenContent(season, visible, seriesDetails, context, theme, episodes, selectedEpisode, seriesName, selection, callbacks, expanded), composer)
        // The corner value 16f is passed twice to j0.g_2.c, followed by 0.0f. The panel also
        // receives the 75% black color, 12f and the content lambda.
        a1.p5_2.a(panelModifier, j0.g_2.c(corner, corner, 0.0f, 9), panelColor, 0L, 0.0f, 12f, null, content, composer, 12779910, 88)
        composer.K()
    }
}
