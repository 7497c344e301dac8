/*
 * Holds stored composable lambdas, each rendering one Text from a string resource: the three
 * parental lock PIN titles and the sign-out confirmation title and message.
 */
package settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.selnetia.smartifyiptvplayer.R
import androidx.compose.ui.text.font.FontWeight as TextColorTokens
import androidx.compose.material3.MaterialTheme
import app.ui.AppColors as ErrorPalette

/**
 * Composable titles and messages used by the settings dialogs.
 */
object SettingsComposableLambdas {

    /**
     * The PIN titles set only the text, so color and style come from the surrounding theme.
     */
    val pinCurrentTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.parental_lock_current_pin)
        )
    }

    val pinNewTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.parental_lock_new_pin)
        )
    }

    val pinConfirmTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.parental_lock_confirm_pin)
        )
    }

    /**
     * Uses the error palette with the title style and must run inside a composition, because it
     * reads MaterialTheme.typography.
     */
    val signOutTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.settings_sign_out_confirm_title),
            color = ErrorPalette.onDark,
            fontWeight = TextColorTokens.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
    }

    /**
     * Uses the same error palette color as the title but at 80 percent alpha with the body style,
     * so the message reads dimmer.
     */
    val signOutMessage: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.settings_sign_out_confirm_message),
            style = MaterialTheme.typography.bodyMedium,
            color = ErrorPalette.onDark.copy(
                alpha = 0.8f
            ),
        )
    }

}
