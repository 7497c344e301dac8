package mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.DialogBackground
import com.selnetia.core_data.repository.playlist.XcAccountInfo
import com.selnetia.smartifyiptvplayer.R
import java.text.DateFormat
import java.util.Date

/** The phone Home's "IPTV account" dialog: the selected playlist's Xtream account as stored. */
@Composable
fun AccountInfoDialog(accountInfo: XcAccountInfo, onDismiss: () -> Unit) {
    // exp_date is in seconds; a missing or non-positive one means the account does not expire.
    val expiry = accountInfo.expDate?.takeIf { it > 0 }
        ?.let { DateFormat.getDateInstance().format(Date(it * 1000L)) }
        ?: stringResource(R.string.unlimited_label)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.close)) } },
        title = { Text(stringResource(R.string.iptv_account_info)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(stringResource(R.string.label_logged_as_with_value, accountInfo.username.orEmpty()))
                Text(stringResource(R.string.label_expiration_with_value, expiry))
                accountInfo.status?.let { Text(it) }
            }
        },
        containerColor = DialogBackground
    )
}
