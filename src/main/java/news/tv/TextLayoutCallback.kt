/*
 * Layout callback that copies hasVisualOverflow into isTruncated only while collapsed, so the
 * unlimited expanded layout never clears it.
 */
package news.tv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

internal class TextLayoutCallback(
    private val expanded: MutableState<Boolean>,
    private val isTruncated: MutableState<Boolean>
): ((TextLayoutResult) -> Unit) {

    override fun invoke(it: TextLayoutResult) {
        if (!expanded.value) {
            isTruncated.value = it.hasVisualOverflow
        }
    }
}
