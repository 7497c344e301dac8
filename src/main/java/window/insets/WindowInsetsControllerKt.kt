/*
 * Gives composables a bar controller for the window that hosts the current view. That is a
 * dialog's own window when the view's parent provides one. Otherwise it is the window of the
 * activity found by unwrapping the view's context.
 */
package window.insets

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.window.DialogWindowProvider

private val translucentBlack = Color(0.0f, 0.0f, 0.0f, 0.3f, ColorSpaces.Srgb)

@Composable
internal fun rememberWindowInsetsController(): WindowInsetsControllerImpl {
    val view = LocalView.current
    // A dialog's own window wins; otherwise fall back to the hosting activity's window
    val window =
        (view.parent as? DialogWindowProvider)?.window ?: view.context.activity()?.window
    // Keyed on both values, so the same controller survives recomposition until the view or window
    // changes.
    return remember(view, window) { WindowInsetsControllerImpl(view, window) }
}

/**
 * Recurses through ContextWrapper base contexts until an Activity appears, and returns null at the
 * first context that is neither.
 */
internal tailrec fun Context.activity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.activity()
    else -> null
}
