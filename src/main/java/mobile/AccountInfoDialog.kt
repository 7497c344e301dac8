/*
 * A read-only dialog that shows fields of a ProviderWiringRegistry.AccountInfo. Both the close
 * button and a dismiss request call onDismiss, so the caller decides when it goes away.
 */
package mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.account.ProviderWiringRegistry
import app.ui.DialogBackground
import com.selnetia.smartifyiptvplayer.R

/** The phone Home's "IPTV account" dialog: the selected playlist's account, as the TV shows it. */
@Composable
fun AccountInfoDialog(accountInfo: ProviderWiringRegistry.AccountInfo, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.close)) } },
        title = { Text(stringResource(R.string.iptv_account_info)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // The username and the expiration are placed into formatted string resources, so
                // the wording around them comes from the localized text.
                Text(stringResource(R.string.label_logged_as_with_value, accountInfo.username))
                Text(stringResource(R.string.label_expiration_with_value, accountInfo.expiration))
                // An empty detail is skipped, so the column gets no blank line.
                if (accountInfo.detail.isNotEmpty()) Text(accountInfo.detail)
            }
        },
        containerColor = DialogBackground
    )
}
