/*
 * Sets the view to keep the screen on when the effect starts and returns a KeepScreenOnDisposable
 * for the same view as the effect's disposal result.
 */
package app.tv.movies

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class ScreenKeepOnEffect(
    val view: View
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        view.keepScreenOn = true
        return KeepScreenOnDisposable(view)
    }
}
