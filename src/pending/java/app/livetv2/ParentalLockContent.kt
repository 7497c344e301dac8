/*
 * Emits a parental-lock PIN layout with a tinted Lock icon, a bold label, a text field bound to
 * inputState and an optional red message from titleRes. Keystrokes go through a PinInputHandler
 * kept in the composer's slot, so inputState never takes more than four characters and
 * onValueChange fires at exactly four. The content runs only when the changed-bit test does not
 * select composer.w(). Two M/D groups wrap the cached handler and the optional message.
 */
package app.livetv2

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.Icons
import com.selnetia.smartifyiptvplayer.R
import components.readValue
import layout.spacedString
import app.ui.AccentColor as ColorPrimary

class ParentalLockContent(
    val modifier: androidx.compose.ui.focus.FocusRequester,
    val onValueChange: (String) -> Unit,
    val titleRes: Int?,
    val inputState: androidx.compose.runtime.MutableState<String>,
) : Function3 {

    override fun invoke(sc: Any?, composerArg: Any?, changed: Any?): Any? {
        sc as b0.p_2
        val composer = composerArg as d1.q_2
        val intValue = (changed as Number).toInt()
        // Only changed values with bit 0x10 set and bit 0x01 clear, such as 16, reach the
        // composer.s() check.
        if ((intValue and 0x11) == 16 && composer.s()) {
            composer.w()
        } else {
            // The value 24 is passed both to b0.s1_2.f for the outer modifier and to readValue for
            // the field value.
            val padding = 24f
            val base = r1.j.a_2.a
            val fillMax = b0.s1_2.f(base, padding)
            val measurePolicy = b0.x_2.a(b0.c_2.c, r1.d_2.a_2.n, composer, 48)
            val compositeKeyHash = composer.x().hashCode()
            val localMap = composer.z()
            val materialized = r1.i_2.c(composer, fillMax)
            val nodeFactory = r2.g_2.a_2.b_4
            if (composer.u() == null) {
                d1.l_2.e()
            }
            // This follows the same node sequence as the error content: r(), then F or B depending
            // on m(), then five d1.m5_2 calls.
            composer.r()
            if (composer.m()) composer.F(nodeFactory)
            else composer.B()
            d1.m5_2.d(composer, r2.g_2.a_2.e_4, measurePolicy)
            d1.m5_2.d(composer, r2.g_2.a_2.d_4, localMap)
            d1.m5_2.b(composer, compositeKeyHash, r2.g_2.a_2.f)
            d1.m5_2.c(composer, r2.g_2.a_2.g)
            d1.m5_2.d(composer, r2.g_2.a_2.c_4, materialized)

            // The accent color is read once. It tints the lock icon and fills the first two
            // cursor-color arguments.
            val accent = ColorPrimary.value
            i6.d0_2.b(Icons.Filled.Lock, null, b0.k2_2.m(base, 48f), accent, composer, 432, 0)
            // The label comes from the settings_parental_lock string through spacedString with 16.
            // The bold style then uses theme field f.
            val parentalLabel = spacedString(base, 16f, composer, R.string.settings_parental_lock, composer)
            val theme = composer.N(i6.h2_2.a_5) as i6.g2_2
            val weight = FontWeight.Bold
            i6.y1_2.b(parentalLabel, null, 0L, 0L, weight, 0L, null, 0L, 0, false, 0, 0, null, theme.f, composer,
                196608, 0, 65502)

            // readValue's result is cast to String, so any other result type throws
            // ClassCastException.
            val inputValue = readValue(base, padding, composer, inputState) as String
            val visualTransformation = h3.e0_2(0)
            val keyboardOptions = k0.e2_2(8, 0, 123)
            // The field named modifier is a FocusRequester. It is combined here with base passed
            // through b0.k2_2.q with 120.
            val fieldModifier = w1.h0_2.a(b0.k2_2.q(base, 120f), modifier)
            val fontSize = n8.w2_2.d(24)
            val textColor = Color.White
            val letterSpacing = n8.w2_2.d(8)
            // Text is white, size 24 and bold, with letter spacing 8. The cursor colors add white
            // at 30% alpha.
            val textStyle = c3.k3_2(textColor, fontSize, weight, null, letterSpacing, 3, 0L, 16744312)
            val cursorColors = a1.c2_2.c(accent, accent, textColor.copy(alpha = 0.3f), 0L, composer, 2147477247)
            composer.M(-1955197406)
            // The handler is rebuilt only when composer.L(onValueChange) returns true or
            // composer.g() returns the d1.q_2.a_2.a object. Otherwise the cached PinInputHandler
            // is reused.
            val callbackChanged = composer.L(onValueChange)
            var inputHandler = composer.g()
            if (callbackChanged || inputHandler === d1.q_2.a_2.a) {
                inputHandler = PinInputHandler(inputState, onValueChange)
                // composer.E stores the new handler, so later calls with the same onValueChange
                // get it back from composer.g().
                composer.E(inputHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val onInput = inputHandler as (String) -> Unit
            composer.D()
            // The text field receives onInput, so every edit passes PinInputHandler's length check
            // before reaching inputState.
            a1.l2_2.a(inputValue, onInput, fieldModifier, false, textStyle, null, null, null, null, null, false,
                visualTransformation, keyboardOptions, null, true, 0, 0, null, cursorColors, composer, 0, 12779520,
                4014040)

            // This group is opened and closed even when titleRes is null, so M and D stay paired
            // on every run.
            composer.M(-1955152015)
            val labelRes = titleRes
            // A non-null titleRes adds a spacer of 12 and the resolved string in red, with style
            // from theme field k.
            if (labelRes != null) {
                b0.n2_2.b(composer, b0.k2_2.g(base, 12f))
                val labelText = oe.l_2.b(labelRes, composer)
                val textColorPrimary = Color.Red
                val theme2 = composer.N(i6.h2_2.a_5) as i6.g2_2
                i6.y1_2.b(labelText, null, textColorPrimary, 0L, null, 0L, n3.h_2(3), 0L, 0, false, 0, 0, null,
                    theme2.k, composer, 384, 0, 65018)
            }

            composer.D()
            // D() closes the message group and K() then matches the earlier r().
            composer.K()
        }
        return Unit
    }
}
