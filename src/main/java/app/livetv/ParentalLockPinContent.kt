/*
 * Shows the parental-lock prompt: a notice text, a 16 dp gap, then a full-width, single-line,
 * masked numeric PIN field bound to pinState. Edits go through a ShortInputFilter built once over
 * pinState, not straight into the state. A non-null error both appears below the field and
 * switches the field into its error style. The caller owns pinState and error; this composable
 * only displays and edits the PIN and does not check it.
 */
package app.livetv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import com.selnetia.smartifyiptvplayer.R

@Composable
internal fun ParentalLockPinContent(
    error: String?,
    pinState: MutableState<String>,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(text = stringResource(R.string.parental_lock_notice))

        // Reading pinState.value here makes the field recompose whenever the PIN state changes.
        Spacer(Modifier.height(16.dp)); val pin = pinState.value
        // remember has no key, so the filter is built on first composition and stays bound to the
        // pinState given then.
        val onPinChange = remember { ShortInputFilter(pinState) }
        val visualTransformation = PasswordVisualTransformation()
        // NumberPassword requests a numeric keypad, and PasswordVisualTransformation masks the
        // digits shown in the field.
        val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
        // isError and supportingText both follow error, so passing null clears the message and the
        // error styling together.
        OutlinedTextField(
            value = pin,
            onValueChange = onPinChange,
            modifier = Modifier.fillMaxWidth(1.0f),
            label = LiveTvComposables2.parentalLockHintLambda,
            supportingText = { if (error != null) Text(text = error) },
            isError = error != null,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            singleLine = true,
        )
    }
}
