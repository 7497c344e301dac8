/*
 * Gathers the login form's link, label and hint texts as parameterless composable lambdas that can
 * be passed straight into slot parameters. Each lambda reads its string resource when it is
 * composed, so the text follows the current locale.
 */
package app.login

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.selnetia.smartifyiptvplayer.R

/** Label content lambdas. */
internal object LoginFieldLabels {
    /**
     * Only this text is bold, which sets the link apart from the plain field labels below.
     */
    val forgotPasswordContent: @Composable () -> Unit = {
        Text(androidx.compose.ui.res.stringResource(R.string.forgot_password), fontWeight = FontWeight.Bold)
    }
    val emailAddressContent: @Composable () -> Unit = {
        Text(androidx.compose.ui.res.stringResource(R.string.email_address))
    }
    val loginHintEmailContent: @Composable () -> Unit = {
        Text(androidx.compose.ui.res.stringResource(R.string.login_hint_email))
    }
    val loginHintPasswordContent: @Composable () -> Unit = {
        Text(androidx.compose.ui.res.stringResource(R.string.login_hint_password))
    }
}
