/*
 * Draws the parental lock card: a lock title, then either a current-PIN field when the lock is on
 * or new and confirm fields when it is off, an optional error line, and one button. The three PIN
 * texts live in MutableState holders passed in by the caller, so the text is kept outside this
 * class. The button's action is given the holders themselves rather than copied strings.
 */
package settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.AccentColor
import app.ui.ErrorColor as ErrorTextColor
import app.ui.components.ActionButton
import com.selnetia.smartifyiptvplayer.R

/**
 * Keeps no state of its own. Every invoke reads these constructor values afresh, and the PIN
 * holders are shared with whoever created them.
 */
class ParentalLockSection(
    val parentalLockEnabled: Boolean,
    val helperText: String?,
    val focusRequester: FocusRequester,
    val onSave: (String, String, String) -> Unit,
    val pin: MutableState<String>,
    val newPin: MutableState<String>,
    val confirmPin: MutableState<String>
) {
    /**
     * As an operator, the section is drawn by calling the instance like a composable, for example
     * section().
     */
    @Composable
    operator fun invoke() {

        Column(
            modifier = Modifier
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // align(CenterHorizontally) centers only this title row; every other child follows the
            // column's Start alignment.
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a null description, accessibility services skip the icon and rely on the
                // title text beside it.
                Icon(
                    imageVector = Icons.Filled.Lock,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = AccentColor
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.settings_parental_lock),
                    color = AccentColor,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
            }

            // The mode decides which holders get a field. With the lock on, only pin is editable
            // and newPin and confirmPin are left as they are. With it off, pin has no field.
            if (parentalLockEnabled) {
                // Created by a keyless remember, so this handler stays bound to the first pin
                // holder for as long as this branch stays composed.
                val handleFieldUpdate = remember {
                    FieldUpdateHandler(pin, 0)
                }
                // Only this field carries focusRequester, so that requester has a target only
                // while the lock is on. NumberPassword and the masking only shape input and
                // display; they place no limit on what the string holds.
                OutlinedTextField(
                    value = pin.value,
                    onValueChange = handleFieldUpdate,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    label = { Text(text = stringResource(R.string.current_pin)) },
                    isError = helperText != null,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    singleLine = true
                )
            } else {
                // Leaving a branch drops its remembered values, so switching modes builds fresh
                // handlers for whichever fields appear.
                val text = remember {
                    FieldUpdateHandler(newPin, 0)
                }
                OutlinedTextField(
                    value = newPin.value,
                    onValueChange = text,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(text = stringResource(R.string.new_pin)) },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    singleLine = true
                )
                // confirmPin gets its own handler. Nothing here compares it with newPin; both are
                // plain inputs.
                val onValueChange =
                    remember { FieldUpdateHandler(confirmPin, 0) }
                OutlinedTextField(
                    value = confirmPin.value,
                    onValueChange = onValueChange,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(text = stringResource(R.string.confirm_pin)) },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    singleLine = true
                )
            }

            // Also marks the PIN field as erroneous while it is shown
            if (helperText != null) {
                // The smart cast inside this null check lets the nullable helperText be passed
                // where a String is required.
                Text(
                    text = helperText,
                    modifier = Modifier.padding(start = 4.dp),
                    color = ErrorTextColor,
                    fontSize = 12.sp
                )
            }

            // Only the label changes with the mode. The click action is the same type in both
            // modes and receives all three holders.
            ActionButton(
                text = if (parentalLockEnabled)
                    stringResource(R.string.parental_lock_disabled)
                else
                    stringResource(R.string.save),
                onClick = remember(onSave) {
                    // Keyed on onSave alone, so a new onSave lambda rebuilds the action. Passing
                    // different holder objects without changing onSave keeps the old action.
                    ParentalLockSaveAction(onSave, pin, newPin, confirmPin)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
            )
        }
    }
}
