/*
 * Emits a side panel for the series screen as the body of a three-argument function. It is a
 * column with the drawer background, holding a header row with the dismiss control and a bold
 * title, then a gray element at 0.2 alpha, then a list. The list's item content is a
 * SeriesCategoryItems instance. That instance is kept in the composer slot and rebuilt only when
 * uiState, scope, context or onEvent changes. The panel and each nested node go through the same
 * sequence of composer calls before their own content is emitted.
 */
package app.series.ui

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import a1.b6_2
import a1.g6_2
import a1.h6_2
import android.content.Context
import app.livetv.CategoryUiItem
import app.ui.AppColors
import d1.m5_2

class AnimatedSeriesHeader(
    @JvmField val menuState: d0.m0_2,
    @JvmField val uiState: SeriesUiState,
    @JvmField val scope: kotlinx.coroutines.CoroutineScope,
    @JvmField val context: Context,
    onEvent: Function1<in CategoryUiItem, Unit>,
    @JvmField val onDismiss: Function0<Unit>,
    @JvmField val expanded: androidx.compose.runtime.MutableState<Boolean>
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The unchecked cast only narrows the declared `in` type so the callback can be stored and
     * handed on. Generics are erased, so nothing is checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField val onEvent: Function1<CategoryUiItem, Unit> = onEvent as Function1<CategoryUiItem, Unit>

    /**
     * o1 must be the composer, or the cast throws a ClassCastException. o and o2 are never read,
     * and the result is always Unit.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val composer = o1 as d1.q_2
        val modifier = r1.j.a_2.a
        val panelModifier = v.n_2.b(b0.k2_2.b(b0.k2_2.q(modifier, 250f), 1.0f), AppColors.drawerBackground, y1.u1_2.a)
        val columnPolicy = b0.x_2.a(b0.c_2.c, r1.d_2.a_2.m, composer, 0)
        val columnKey = composer.G()
        val columnLocals = composer.z()
        val columnModifier = r1.i_2.c(composer, panelModifier)
        val nodeFactory = r2.g_2.a_2.b_4
        // A null from composer.u() ends the call with a NullPointerException after d1.l_2.e(), so
        // no node is emitted.
        if (composer.u() == null) {
            d1.l_2.e()
            throw NullPointerException()
        }
        composer.r()
        // composer.m() chooses between composer.F with the node factory and composer.B. The row
        // below repeats this same branch.
        if (composer.m()) {
            composer.F(nodeFactory)
        } else {
            composer.B()
        }
        val setMeasurePolicy = r2.g_2.a_2.e_4
        m5_2.d(composer, setMeasurePolicy, columnPolicy)
        val setLocals = r2.g_2.a_2.d_4
        m5_2.d(composer, setLocals, columnLocals)
        val setKeyHash = r2.g_2.a_2.f
        // a1.c_2.a runs only when composer.m() is true or the slot value differs from columnKey,
        // so an unchanged key skips it.
        if (composer.m() || composer.g() != columnKey) {
            a1.c_2.a(columnKey, composer, columnKey, setKeyHash)
        }
        val setModifier = r2.g_2.a_2.c_4
        m5_2.d(composer, setModifier, columnModifier)

        val headerModifier = b0.s1_2.f(b0.k2_2.e(modifier, 1.0f), 16f)
        val rowPolicy = b0.e2_2.a(b0.c_2.a, r1.d_2.a_2.k, composer, 48)
        val rowKey = composer.G()
        val rowLocals = composer.z()
        val rowMaterialized = r1.i_2.c(composer, headerModifier)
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
        m5_2.d(composer, setMeasurePolicy, rowPolicy)
        m5_2.d(composer, setLocals, rowLocals)
        if (composer.m() || composer.g() != rowKey) {
            a1.c_2.a(rowKey, composer, rowKey, setKeyHash)
        }
        m5_2.d(composer, setModifier, rowMaterialized)
        val dismissIcon = SeriesComposableSingletons.dismissIcon
        a1.g1_2.a(onDismiss, null, false, null, dismissIcon, composer, 196608, 30)
        val spacing = 8f
        // spacing (8f) is also the padding value passed to the list below, so changing it moves
        // both.
        val title = a1.b_2.a(modifier, spacing, composer, com.selnetia.smartifyiptvplayer.R.string.series, composer)
        val titleStyle = (composer.N(h6_2.a_5) as g6_2).g
        b6_2.b(title, null, AppColors.textColor, 0L, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 196608, 0, 65498)
        composer.K()
        a1.a1_2.b(null, 0.0f, Color.Gray.copy(alpha = 0.2f), composer, 384, 3)
        val contentPadding = b0.s1_2.a(0.0f, spacing, 1)
        composer.M(-1018428971)
        val uiState = this.uiState
        val uiStateChanged = composer.l(uiState)
        val scope = this.scope
        // Every changed check is OR-ed into one flag, so a change in any single input invalidates
        // the cached content.
        val scopeChanged = uiStateChanged or composer.l(scope)
        val context = this.context
        val contextChanged = scopeChanged or composer.l(context)
        val onEvent = this.onEvent
        val invalid = contextChanged or composer.L(onEvent)
        // Reuse the remembered list content unless one of its inputs changed
        var cached = composer.g()
        // The instance is rebuilt when an input changed or the slot holds d1.q_2.a_2.a. Otherwise
        // the previous instance is reused. expanded is passed in but never compared, so a new
        // expanded holder alone does not rebuild it.
        if (invalid || cached === d1.q_2.a_2.a) {
            val listContent = SeriesCategoryItems(uiState, scope, context, onEvent, expanded)
            composer.E(listContent)
            cached = listContent
        }
        val content = cached as Function1<*, *>
        composer.D()
        // menuState and the remembered content are passed here together with the padding built
        // from spacing.
        d0.c_2.a(384, 505, null, contentPadding, menuState, composer, content, null, null, null, null, false)
        composer.K()
        return Unit
    }
}
