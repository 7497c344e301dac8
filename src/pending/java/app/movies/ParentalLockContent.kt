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
import com.selnetia.smartifyiptvplayer.R

/**
 * A non-null errorMessage marks the field as an error and shows the message below it.
 */
@Composable
fun ParentalLockContent(errorMessage: String?, inputState: MutableState<String>) {
    val notice = stringResource(R.string.parental_lock_notice)
    Column(verticalArrangement = b0.c_2.c, horizontalAlignment = r1.d_2.a_2.m) {
        Text(text = notice)
        Spacer(modifier = Modifier.height(16.dp))
        val input = inputState.value

        OutlinedTextField(
            value = input,
            onValueChange = remember { { newValue: String -> inputState.value = newValue } },
            modifier = Modifier.fillMaxWidth(),
            label = MovieComposableSingletons.inputLabel,
            supportingText = {
                if (errorMessage != null) {
                    Text(text = errorMessage)
                }
            },
            isError = errorMessage != null,
            visualTransformation = h3.e0_2(0),
            keyboardOptions = k0.e2_2(8, 0, 123),
            singleLine = true
        )
    }
}
