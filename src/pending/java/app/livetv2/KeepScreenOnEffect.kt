package app.livetv2

import android.view.View

/**
 * DisposableEffect body that keeps the view's screen on.
 */
class KeepScreenOnEffect(
	val view: View
) : Function1<d1.c1_2, Any> {
	override fun invoke(disposableEffectScope: d1.c1_2): Any {
		view.keepScreenOn = true
		// Set on every run; undoing it rests with the returned KeepScreenOffReset for this view.
		return KeepScreenOffReset(view)
	}
}
