/*
 * Renders the parental lock prompt, which is a localized notice above a single-line PIN field. The
 * field is masked and uses a numeric keyboard. The typed text lives in the caller's MutableState:
 * it is read during composition and written on every change, so the caller owns the value. A
 * non-null errorMessage is shown under the field and also puts the field into its error state.
 */
package app.movies

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import com.selnetia.smartifyiptvplayer.R

@Composable
fun ParentalLockContent(errorMessage: String?, inputState: MutableState<String>) {
    val notice = stringResource(R.string.parental_lock_notice)
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(text = notice)
        Spacer(modifier = Modifier.height(16.dp))
        // Reading inputState.value here makes this composable recompose whenever the caller's
        // state changes, including changes made outside this field.
        val input = inputState.value

        OutlinedTextField(
            value = input,
            onValueChange = remember { { newValue: String -> inputState.value = newValue } },
            modifier = Modifier.fillMaxWidth(),
            label = MovieScreenComposables.parentalPinLambda,
            supportingText = {
                if (errorMessage != null) {
                    Text(text = errorMessage)
                }
            },
            isError = errorMessage != null,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            singleLine = true
        )
    }
}
