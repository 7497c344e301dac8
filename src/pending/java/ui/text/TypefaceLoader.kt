/*
 * Adapts the font loader of TypefaceResolver to a four-argument function returning a Typeface. The
 * style and synthesis arguments are passed to load as their raw values. A successful result
 * returns its value directly. Any other result is pushed onto the owner's StateSnapshot chain, and
 * the Typeface is read from that new snapshot.
 */
package ui.text

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.TypefaceResult as FontLoadResult
import androidx.compose.ui.text.font.FontStyle as FontMatch
import androidx.compose.ui.text.font.FontSynthesis as FontSpec
import androidx.compose.ui.text.font.FontWeight as TextColorTokens
import kotlin.jvm.functions.Function4 as LazyItemsRenderer

class TypefaceLoader(
    val owner: TypefaceResolver
) : LazyItemsRenderer<FontFamily?, TextColorTokens, FontMatch, FontSpec, Typeface> {

    override fun invoke(
        fontFamily: FontFamily?,
        colorTokens: TextColorTokens,
        matchResult: FontMatch,
        spec: FontSpec
    ): Typeface = resolve(fontFamily, colorTokens, matchResult, spec)

    fun resolve(
        fontFamily: FontFamily?,
        colorTokens: TextColorTokens,
        matchResult: FontMatch,
        spec: FontSpec
    ): Typeface {

        val resolved =
            owner.resolver.load(
                fontFamily,
                colorTokens,
                matchResult.value,
                spec.value
            )

        return when (resolved) {

            is FontLoadResult.Success -> resolved.value as Typeface

            else -> {
                // Each non-success result becomes the new head with the old head as predecessor,
                // so hasChanged on the head reports when any recorded result changes.
                owner.cache = StateSnapshot(
                    state = resolved,
                    previous = owner.cache
                )

                owner.cache?.snapshotValue as Typeface
            }
        }
    }
}
