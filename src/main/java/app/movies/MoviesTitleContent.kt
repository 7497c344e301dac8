/*
 * Draws the movies screen's title area, and what it shows depends on whether uiState has a
 * selected movie. With a selection, it shows a clickable row with a movie icon, the localized
 * title and a thin grey divider, and tapping the row calls onMovieClick with null. Without a
 * selection, it shows only a grey search icon with no click handler.
 */
package app.movies

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.Icons
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.RectangleShape
import app.ui.TextPrimary as TitleIconColor
import app.ui.TextPrimary as TitleTextColor
import com.selnetia.core_data.repository.playlist.MovieItem
import com.selnetia.smartifyiptvplayer.R

@Composable
fun MoviesTitleContent(uiState: MoviesUiState, onMovieClick: (MovieItem?) -> Unit) {
    if (uiState.selectedMovie != null) {
        // The lambda is remembered and keyed on onMovieClick, so it is rebuilt only when a
        // different callback instance is passed. It always reports null, never a movie.
        val onClick = remember(onMovieClick) { { onMovieClick(null) } }
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(start = 12.dp, end = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // TitleIconColor and TitleTextColor are both import aliases of TextPrimary, so the
            // icon and the title always share one colour.
            Icon(
                imageVector = Icons.Filled.Movie,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = TitleIconColor
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = stringResource(R.string.movies),
                color = TitleTextColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // The 14.dp gap keeps the 1.dp by 28.dp divider apart from the title. The divider is
            // grey at 30% alpha.
            Spacer(modifier = Modifier.width(14.dp))
            // Thin vertical separator after the title
            Box(
                modifier = Modifier
                    .width(1.dp)
                    .height(28.dp)
                    .background(Color.Gray.copy(alpha = 0.3f), RectangleShape)
            )
        }
    } else {
        // In this branch nothing is clickable, so the title area does not react to taps when no
        // movie is selected.
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            tint = Color.Gray
        )
    }
}
