/*
 * Composable card body built as three nested layout nodes: an outer column, a header row holding a
 * tinted icon box and a bold title, and a remembered option list. Each node is opened, configured
 * and closed through the Composer in a fixed order. The list content is cached in a replace group
 * and rebuilt only when its inputs change.
 */
package app.movies

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import app.ui.AccentColor as ColorPrimary
import app.ui.TextPrimary as TextColor

/**
 * items and itemLabel feed the option list, and selected, item and onSelect are passed along with
 * them. painter and index are used only in the header row.
 */
class CardContent(
    val selected: Boolean,
    val item: Any?,
    val onSelect: (Any?) -> Unit,
    val items: List<Any?>,
    val itemLabel: (Any?, Composer, Int) -> String,
    val index: Int,
    val painter: e2.d_2,
) : Function3<ColumnScope, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // The card is composed unless the changed bits masked with 0x11 equal 16 and the composer
        // is skipping, in which case the whole group is skipped. For example, changed 16 while
        // skipping skips; changed 0 always composes.
        if (((changed and 0x11) != 16) || !composer.skipping) {
            val modifier = r1.j.a_2.a

            // Outer column
            val columnModifier = b0.s1_2.f(modifier, 24f)
            val columnPolicy = b0.x_2.a(b0.c_2.c, r1.d_2.a_2.m, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = r1.i_2.c(composer, columnModifier)
            val nodeFactory = r2.g_2.a_2.b_4
            // A missing applier ends in a NullPointerException after d1.l_2.e runs, before any
            // node is started.
            if (composer.applier == null) {
                d1.l_2.e()
                throw NullPointerException()
            }
            // Each node follows the same order: startReusableNode, then createNode on first
            // insertion or useNode on reuse, then the property updates, and a matching endNode
            // later. Dropping any of these steps unbalances the composer's node stack.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = r2.g_2.a_2.e_4
            d1.m5_2.d(composer, setMeasurePolicy, columnPolicy)
            val setLocals = r2.g_2.a_2.d_4
            d1.m5_2.d(composer, setLocals, columnLocals)
            val setKeyHash = r2.g_2.a_2.f
            // a1.c_2.a runs only on first insertion or when the key hash differs from the
            // remembered value, so recompositions with an unchanged hash skip it.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                a1.c_2.a(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = r2.g_2.a_2.c_4
            d1.m5_2.d(composer, setModifier, columnMaterialized)

            // Header row with icon and title
            val rowModifier = b0.s1_2.j(b0.k2_2.e(modifier, 1.0f), 0.0f, 0.0f, 0.0f, 16f, 7)
            val rowPolicy = b0.e2_2.a(b0.c_2.a, r1.d_2.a_2.k, composer, 48)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = r1.i_2.c(composer, rowModifier)
            if (composer.applier == null) {
                d1.l_2.e()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // The row and the box reuse the node factory and setter references read for the
            // column.
            d1.m5_2.d(composer, setMeasurePolicy, rowPolicy)
            d1.m5_2.d(composer, setLocals, rowLocals)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                a1.c_2.a(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            d1.m5_2.d(composer, setModifier, rowMaterialized)

            // Tinted box holding the icon
            val boxModifier = v.n_2.b(b0.k2_2.m(modifier, 40f), ColorPrimary.copy(alpha = 0.1f), j0.g_2.a(8f))
            val boxPolicy = b0.k_2.d(r1.d_2.a_2.e, false)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val boxMaterialized = r1.i_2.c(composer, boxModifier)
            if (composer.applier == null) {
                d1.l_2.e()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            d1.m5_2.d(composer, setMeasurePolicy, boxPolicy)
            d1.m5_2.d(composer, setLocals, boxLocals)
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                a1.c_2.a(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            d1.m5_2.d(composer, setModifier, boxMaterialized)
            a1.h1_2.b(painter, null, b0.k2_2.m(modifier, 22f), ColorPrimary, composer, 432, 0)
            // This endNode closes the box, the one after the title closes the row, and the last
            // one closes the column, pairing in reverse with the three startReusableNode calls.
            composer.endNode()

            b0.n2_2.b(composer, b0.k2_2.q(modifier, 16f))
            val tmp4 = oe.l_2.b(index, composer)
            // The style argument comes from consuming a composition local, so it follows whatever
            // that local provides at this point in the tree.
            val style = (composer.consume(a1.h6_2.a_5) as a1.g6_2).g
            a1.b6_2.b(
                tmp4,
                null,
                TextColor,
                0L,
                FontWeight.Bold,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                style,
                composer,
                196608,
                0,
                65498,
            )
            composer.endNode()

            // Option list
            val listModifier = b0.k2_2.e(modifier, 1.0f)
            val arrangement = b0.c_2.g(4f)
            // The replace group with its fixed key holds the remembered list content, so it is
            // kept between recompositions.
            composer.startReplaceGroup(2043600952)
            // The non-short-circuit or makes every changed and changedInstance call run and record
            // its slot. With ||, a true first check would skip the later calls and put the slot
            // table out of step.
            val invalid = composer.changed(selected) or composer.changed(item) or
                composer.changedInstance(onSelect) or composer.changed(items) or
                composer.changedInstance(itemLabel)
            var listContent = composer.rememberedValue()
            // The list content is rebuilt when any input changed or nothing is remembered yet. A
            // recomposition with the same items, item, selection and callbacks keeps the old
            // OptionItemsContent instance.
            if (invalid || listContent == Composer.Empty) {
                val content = OptionItemsContent(selected, items, item, onSelect, itemLabel)
                composer.updateRememberedValue(content)
                listContent = content
            }
            // The cast checks only that the value is a one-argument function; its parameter type
            // is not checked at runtime.
            val listLambda = listContent as Function1<*, *>
            composer.endReplaceGroup()
            d0.c_2.a(24582, 494, arrangement, null, null, composer, listLambda, null, listModifier, null, null, false)
            // This endNode closes the outer column opened at the top of the composing branch.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
