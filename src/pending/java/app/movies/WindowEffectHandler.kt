/*
 * Kind 0 keeps a window's screen on and returns a KeepScreenOnReleaser for it, even when the
 * window is null. Any other kind invokes the request's H only when its G is true.
 */
package app.movies

import android.os.Build
import android.view.Window

private class WindowEffectHandler(
    private val target: Any?,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val window = target as Window?
            if (window != null) {
                window.addFlags(128 /* FLAG_KEEP_SCREEN_ON */)
                val sdkInt = Build.VERSION.SDK_INT
                // Cutout mode exists from API 28, so older devices skip this step. SHORT_EDGES
                // lets the window extend into the display cutout on the short edges.
                if (sdkInt >= 28 && sdkInt < 35) {
                    val lp = window.attributes
                    if (lp != null) {
                        lp.layoutInCutoutMode = 1 /* SHORT_EDGES */
                        window.attributes = lp
                    }
                }
            }
            KeepScreenOnReleaser(window)
        }

        else -> {
            val request = target as v.p0_2
            if (request.G) {
                request.H.invoke()
            }
            Unit
        }
    }
}
