/*
 * Draws a 24 dp heart icon from a shared Boolean state: a filled red heart when true and an
 * outlined white heart when false. Because favoriteState.value is read during composition,
 * changing that state elsewhere recomposes the icon with the new shape and tint.
 */
package app.series.ui

import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.Icons
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selnetia.smartifyiptvplayer.R

class FavoriteIconContent(
    private val favoriteState: MutableState<Boolean>
) {

    @Composable
    fun Content() {
        Icon(
            imageVector = if (favoriteState.value) {
                Icons.Filled.Favorite
            } else {
                 Icons.Filled.FavoriteBorder
            },
            contentDescription = stringResource(R.string.content_desc_favorite),
            modifier = Modifier.size(24.dp),
            tint = if (favoriteState.value) {
                Color.Red
            } else {
                Color.White
            }
        )

    }
}
