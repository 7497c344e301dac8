/*
 * Holds fixed composable slot contents for the series player screen; as object fields they are
 * created once and reused on every recomposition.
 */
package app.series.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.TextPrimary as IconTint
import com.selnetia.smartifyiptvplayer.R

object SeriesPlayerLambdas {
    /**
     * Back arrow icon tinted with the primary text colour, with a localized content description.
     */
    val BackButtonContent: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, stringResource(R.string.content_desc_back), tint = IconTint)
    }

    /**
     * Gray localized placeholder for the search field.
     */
    val SearchHintContent: @Composable () -> Unit = {
        Text(stringResource(R.string.search_series_hint), color = Color.Gray)
    }

    val FavoritesRemoveContent: @Composable () -> Unit = {
        Text(stringResource(R.string.favorites_remove))
    }
}
