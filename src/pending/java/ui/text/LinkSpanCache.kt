/*
 * Keeps spans per link key or annotated range in weak-keyed maps, so entries go once their keys
 * are unreferenced.
 */
package ui.text

import android.text.style.URLSpan
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import text.LinkKey
import java.util.WeakHashMap

class LinkSpanCache {

    val urlSpansByLink =
        WeakHashMap<LinkKey, URLSpan>()

    val urlSpansByClick =
        WeakHashMap<
                AnnotatedString.Range<LinkAnnotation.Url>,
                URLSpan
                >()

    /**
     * Values here are LinkClickableSpan, whose click does nothing.
     */
    val clickableSpans =
        WeakHashMap<
                AnnotatedString.Range<LinkAnnotation>,
                LinkClickableSpan
                >()
}
