/*
 * Draws a snackbar through p5_2.a with SnackbarContent wrapping snackbarData, coloured
 * Palette.alert while isError holds true and Palette.neutral otherwise; drawing is skipped through
 * composer.w only when the masked dirty bits equal 18 and composer.s returns true.
 */
package app.playlist.tv

import a1.m4_2
import a1.p5_2
import app.ui.AppColors as Palette

class ErrorSnackbarHost(
    val isError: androidx.compose.runtime.MutableState<Boolean>,
) : Function3<m4_2, d1.q_2, Int, Unit> {
    override fun invoke(snackbarData: m4_2, composer: d1.q_2, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.L(snackbarData)) 4 else 2)
        }
        if ((dirty and 0x13) == 18 && composer.s()) {
            composer.w()
        } else {
            p5_2.a(b0.k2_2.e(r1.j.a_2.a, 1.0f), null, if (isError.value) Palette.alert else Palette.neutral, 0L, 0.0f, 0.0f,
                null, l1.h_2.c(-1924788544, SnackbarContent(snackbarData), composer), composer, 12582918, 122)
        }
    }
}
