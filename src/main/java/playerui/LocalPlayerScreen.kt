package playerui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.BackgroundColor
import app.ui.TextPrimary
import com.selnetia.smartifyiptvplayer.R

/**
 * The screen of the "limited" app mode, which the start flow opens on a TV. Its one caller,
 * LocalPlayerActivity, names it and nothing more of it is in the tree, so it shows the app only.
 */
@Composable
fun LocalPlayerScreen() {
    Column(
        modifier = Modifier.fillMaxSize().background(BackgroundColor),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.smartify_logo),
            contentDescription = null,
            modifier = Modifier.size(125.dp)
        )
        Text(text = stringResource(R.string.app_name), color = TextPrimary)
    }
}
