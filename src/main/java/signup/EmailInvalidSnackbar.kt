/*
 * Shows the invalid-email message from string resources in the given snackbar host, suspending for
 * as long as showSnackbar does.
 */
package signup

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.selnetia.smartifyiptvplayer.R

class EmailInvalidSnackbar(
    private val snackbarHost: SnackbarHostState,
    private val context: Context
) {
    suspend operator fun invoke() {
        snackbarHost.showSnackbar(
            message = context.getString(R.string.signup_email_invalid),
        )
    }
}
