/*
 * Holds the label content for the welcome screen's two buttons: each is a composable RowScope
 * lambda, passed as a Material3 Button's content, showing a localized string at 16 sp, normal
 * weight.
 */
package actions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.selnetia.smartifyiptvplayer.R

object WelcomeButtons {

    val loginButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.login_button), fontSize = 16.sp, fontWeight = FontWeight.Normal)
    }

    val signupButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.signup_button), fontSize = 16.sp, fontWeight = FontWeight.Normal)
    }

}
