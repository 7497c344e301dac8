/*
 * Composable function object that shows the title in the theme's error color, and emits nothing
 * when the title is null.
 */
package app.movies

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class TitleHeader(
    private val title: String?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        title?.let { text ->
            Text(
                text = text,
                color = MaterialTheme.colorScheme.error,
            )
        }
    }
}
