/*
 * Shows the error text in the theme's error colour when the state holds a message; a null value
 * shows nothing.
 */
package app.login

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun ErrorBanner(errorState: State<String?>) {
    errorState.value?.let { error ->
        Text(text = error, color = MaterialTheme.colorScheme.error)
    }
}
