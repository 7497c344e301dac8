/*
 * Shows non-null text in a Material Text, with the color read during composition; null text emits
 * nothing.
 */
package app.livetv

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text

@Composable
fun TextComposable(text: String?  ) {
    text?.let {
        Text(text = it, color = a1.o0_2.a_5.current.w)
    }
}
