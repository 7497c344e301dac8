/*
 * Supplies ready-made RowScope content for the logout and back buttons, each a Text showing one
 * localized string resource.
 */
package app.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.selnetia.smartifyiptvplayer.R
import app.ui.AppColors as ButtonColorTokens

object AuthButtonLabels {
    /**
     * Sets the text color from the logoutText color token instead of the default content color.
     */
    internal val logoutButtonContent: @Composable RowScope.() -> Unit = {
        Text(androidx.compose.ui.res.stringResource(R.string.logout), color = ButtonColorTokens.logoutText)
    }
    internal val backButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            androidx.compose.ui.res.stringResource(R.string.back_button),
            fontSize = 14.sp
        )
    }
}
