/*
 * Picks the resize icon that matches the current video shape and draws it with the shared tint.
 */
package app.series.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import app.livetv.VideoShape
import com.selnetia.smartifyiptvplayer.R

@Composable
fun ResizeModeIcon(resizeMode: VideoShape) {
    // The when covers each VideoShape value without an else branch, so adding a shape requires
    // adding an icon here before the code compiles.
    val icon: ImageVector = when (resizeMode) {
        VideoShape.FIT -> PlayerIcons.resizeFit()
        VideoShape.FILL -> PlayerIcons.resizeFill()
        VideoShape.STRETCH -> PlayerIcons.resizeStretch()
    }
    Icon(
        imageVector = icon,
        contentDescription = stringResource(R.string.content_desc_resize),
        tint = ColorTokens.iconTint
    )
}
