package ui.text

import android.text.style.ClickableSpan
import android.view.View
import androidx.compose.ui.text.LinkAnnotation

/**
 * Carries the link annotation; clicking it does nothing.
 */
class LinkClickableSpan(
    val link: LinkAnnotation
) : ClickableSpan() {

    // Clicks on the span perform no action.
    override fun onClick(widget: View) {
    }
}
