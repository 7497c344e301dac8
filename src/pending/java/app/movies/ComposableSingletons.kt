/*
 * Keeps one shared wrapper for each of nine fixed pieces of UI content. These are a white
 * back-button label and icons for search, rewind and forward ten, a bulleted list, audio track,
 * subtitles, aspect ratio and the one from w0.a_2.a(). Each public field passes a fixed integer
 * key, false and a stateless lambda object to l1.g_2 once, when the object is first loaded, and
 * callers reuse those fields. Every lambda starts with the same guard on its changed flags and
 * composer.s(), and otherwise makes exactly one drawing call.
 */
package app.movies

import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.Icons
import a1.b6_2

import com.selnetia.smartifyiptvplayer.R

object ComposableSingletons {
    /**
     * Built once with its own key and the stateless BackButtonLambda, so every reader gets this
     * same instance.
     */
    @JvmField
    val backButtonContent = l1.g_2(549895071, false, BackButtonLambda)

    @JvmField
    val iconContent = l1.g_2(533857664, false, IconLambda)

    @JvmField
    val spacerContent = l1.g_2(-736844135, false, SpacerLambda)

    @JvmField
    val filledIconContent = l1.g_2(-1696630969, false, FilledIconLambda)

    @JvmField
    val textContent = l1.g_2(1115122096, false, TextLambda)

    /**
     * Wraps the lambda whose icon is built by hand and cached, unlike the library icons used by
     * the other fields.
     */
    @JvmField
    val formatListBulletedIconContent = l1.g_2(-228771055, false, FormatListBulletedIconLambda)

    @JvmField
    val trailingIconContent = l1.g_2(-321512999, false, TrailingIconLambda)

    @JvmField
    val dialogContent = l1.g_2(880623992, false, DialogLambda)

    @JvmField
    val whiteIconContent = l1.g_2(2082760983, false, WhiteIconLambda)

    /**
     * Takes a row scope first, so its changed flags use mask 0x11 rather than 3. Changed 0x10 or
     * 0x12 gives 16, and if composer.s() is true only composer.w() runs; 0x11 gives 17 and the
     * label is drawn.
     */
    object BackButtonLambda : Function3<b0.h2_2, d1.q_2, Int, Unit> {
        override operator fun invoke(
            rowScope: b0.h2_2,
            composer: d1.q_2,
            changed: Int,
        ) {
            if ((changed and 0x11) == 16 && composer.s()) {
                composer.w()
            } else {
                // Renders the back_button string resource as the label in Color.White, with every
                // other argument a literal.
                b6_2.b(
                    oe.l_2.b(R.string.back_button, composer), null, Color.White, 0L, null,
                    null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 131066
                )
            }
        }
    }

    /**
     * Draws a gray search icon. There is no scope argument, so the mask is 3: changed 2 or 6 with
     * composer.s() true runs only composer.w(), while 3 or 7 draws.
     */
    object IconLambda : Function2<d1.q_2, Int, Unit> {
        override operator fun invoke(
            composer: d1.q_2,
            changed: Int,
        ) {
            if ((changed and 3) == 2 && composer.s()) {
                composer.w()
            } else {
                val icon = Icons.Filled.Search
                val tint = Color.Gray
                // Passes 20f into b0.k2_2.m, where the rewind and forward icons pass 48f.
                a1.h1_2.b(icon, null, b0.k2_2.m(r1.j.a_2.a, 20f), tint, composer, 3504, 0)
            }
        }
    }

    /**
     * Draws the icon from w0.a_2.a() in white, with no modifier and the 3120, 4 arguments shared
     * by the other unsized icons.
     */
    internal object SpacerLambda : Function2<d1.q_2, Int, Unit> {
        override operator fun invoke(
            composer: d1.q_2,
            changed: Int,
        ) {
            if ((changed and 3) == 2 && composer.s()) {
                composer.w()
            } else {
                a1.h1_2.b(w0.a_2.a(), null, null, Color.White, composer, 3120, 4)
            }
        }
    }

    /**
     * Draws the Replay10 icon in white with 48f, the same as TextLambda's Forward10.
     */
    internal object FilledIconLambda : Function2<d1.q_2, Int, Unit> {
        override operator fun invoke(
            composer: d1.q_2,
            changed: Int,
        ) {
            if ((changed and 3) == 2 && composer.s()) {
                composer.w()
            } else {
                val icon = Icons.Filled.Replay10
                val tint = Color.White
                a1.h1_2.b(icon, null, b0.k2_2.m(r1.j.a_2.a, 48f), tint, composer, 3504, 0)
            }
        }
    }

    /**
     * Draws the Forward10 icon in white with 48f, mirroring FilledIconLambda's Replay10.
     */
    internal object TextLambda : Function2<d1.q_2, Int, Unit> {
        override operator fun invoke(
            composer: d1.q_2,
            changed: Int,
        ) {
            if ((changed and 3) == 2 && composer.s()) {
                composer.w()
            } else {
                val icon = Icons.Filled.Forward10
                val tint = Color.White
                a1.h1_2.b(icon, null, b0.k2_2.m(r1.j.a_2.a, 48f), tint, composer, 3504, 0)
            }
        }
    }

    /**
     * On first use, builds its vector icon from path calls instead of reading a library icon, then
     * reuses the cached result.
     */
    internal object FormatListBulletedIconLambda : Function2<d1.q_2, Int, Unit> {
        override operator fun invoke(
            composer: d1.q_2,
            changed: Int,
        ) {
            if ((changed and 3) == 2 && composer.s()) {
                composer.w()
            } else {
                // Built once and cached in the shared icon holder
                var icon = x0.z_2.a
                // Null only before the first build; once the icon is stored, all the path work
                // below is skipped.
                if (icon == null) {
                    // Builder named Filled.FormatListBulleted, with 24.0f passed four times and
                    // 0L, 0, false and 96 passed as given.
                    val builder = e2.d_2.a_2(
                        "Filled.FormatListBulleted", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false,
                        96
                    )
                    e2.n_2.a
                    val fill = y1.e2_2(Color.Black)
                    // The path begins at (4.0, 10.5). Each run of calls ending in path.a() forms
                    // one group, six in all, before path.a is handed to the builder.
                    val path = w0.c_2.a(4.0f, 10.5f)
                    path.c(-0.83f, 0.0f, -1.5f, 0.67f, -1.5f, 1.5f)
                    path.j(0.67f, 1.5f, 1.5f, 1.5f)
                    path.j(1.5f, -0.67f, 1.5f, -1.5f)
                    path.j(-0.67f, -1.5f, -1.5f, -1.5f)
                    path.a()
                    path.h(4.0f, 4.5f)
                    path.c(-0.83f, 0.0f, -1.5f, 0.67f, -1.5f, 1.5f)
                    path.i(3.17f, 7.5f, 4.0f, 7.5f)
                    path.i(5.5f, 6.83f, 5.5f, 6.0f)
                    path.i(4.83f, 4.5f, 4.0f, 4.5f)
                    path.a()
                    path.h(4.0f, 16.5f)
                    path.c(-0.83f, 0.0f, -1.5f, 0.68f, -1.5f, 1.5f)
                    path.j(0.68f, 1.5f, 1.5f, 1.5f)
                    path.j(1.5f, -0.68f, 1.5f, -1.5f)
                    path.j(-0.67f, -1.5f, -1.5f, -1.5f)
                    path.a()
                    path.h(7.0f, 19.0f)
                    path.e(14.0f)
                    path.l(-2.0f)
                    path.f(7.0f, 17.0f)
                    path.l(2.0f)
                    path.a()
                    path.h(7.0f, 13.0f)
                    path.e(14.0f)
                    path.l(-2.0f)
                    path.f(7.0f, 11.0f)
                    path.l(2.0f)
                    path.a()
                    path.h(7.0f, 5.0f)
                    path.l(2.0f)
                    path.e(14.0f)
                    path.f(21.0f, 5.0f)
                    path.f(7.0f, 5.0f)
                    path.a()
                    // Runs before builder.b(), so the path and the black fill are passed in before
                    // the icon is produced.
                    e2.d_2.a_2.a(builder, path.a, 0, fill)
                    icon = builder.b()
                    // Writing the icon back means the next composition takes the non-null branch.
                    x0.z_2.a = icon
                }
                // A freshly built icon and a cached one are drawn the same way, in white.
                a1.h1_2.b(icon, null, null, Color.White, composer, 3120, 4)
            }
        }
    }

    /**
     * Draws the Audiotrack icon in white.
     */
    internal object TrailingIconLambda : Function2<d1.q_2, Int, Unit> {
        override operator fun invoke(
            composer: d1.q_2,
            changed: Int,
        ) {
            if ((changed and 3) == 2 && composer.s()) {
                composer.w()
            } else {
                a1.h1_2.b(Icons.Filled.Audiotrack, null, null, Color.White, composer, 3120, 4)
            }
        }
    }

    /**
     * Draws the Subtitles icon in white.
     */
    internal object DialogLambda : Function2<d1.q_2, Int, Unit> {
        override operator fun invoke(composer: d1.q_2, changed: Int) {
            if ((changed and 3) == 2 && composer.s()) {
                composer.w()
            } else {
                a1.h1_2.b(Icons.Filled.Subtitles, null, null, Color.White, composer, 3120, 4)
            }
        }
    }

    /**
     * Draws the AspectRatio icon in white.
     */
    internal object WhiteIconLambda : Function2<d1.q_2, Int, Unit> {
        override operator fun invoke(composer: d1.q_2, changed: Int) {
            if ((changed and 3) == 2 && composer.s()) {
                composer.w()
            } else {
                a1.h1_2.b(Icons.Filled.AspectRatio, null, null, Color.White, composer, 3120, 4)
            }
        }
    }
}
