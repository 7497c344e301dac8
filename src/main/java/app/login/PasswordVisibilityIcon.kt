/*
 * Shows the icon for the action a tap would perform. When the password is visible it shows the
 * VisibilityOff icon with the hide description; otherwise it shows Visibility with the show
 * description.
 */
package app.login

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.selnetia.smartifyiptvplayer.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff

@Composable
fun PasswordVisibilityIcon(passwordVisible: State<Boolean>) {
    val description = stringResource(id = if (passwordVisible.value) R.string.hide_password else R.string.show_password)
    Icon(imageVector = if (passwordVisible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility, contentDescription = description)
}
