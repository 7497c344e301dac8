/*
 * Provides the texts for the reset-password dialog's cancel button, its cancel confirmation
 * message and its new and confirm password fields as composable lambdas. Each lambda resolves its
 * string resource at composition time.
 */
package app.login

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.selnetia.smartifyiptvplayer.R

internal object ResetPasswordDialogContent {
    /**
     * Bold weight marks the cancel action, while the other three entries use default styling.
     */
    val cancelButtonContent: @Composable () -> Unit = {
        Text(androidx.compose.ui.res.stringResource(R.string.cancel), fontWeight = FontWeight.Bold)
    }
    val resetCancelConfirmContent: @Composable () -> Unit = {
        Text(androidx.compose.ui.res.stringResource(R.string.reset_password_cancel_confirm))
    }
    val newPasswordContent: @Composable () -> Unit = {
        Text(androidx.compose.ui.res.stringResource(R.string.reset_password_new))
    }
    val confirmPasswordContent: @Composable () -> Unit = {
        Text(androidx.compose.ui.res.stringResource(R.string.reset_password_confirm))
    }
}
