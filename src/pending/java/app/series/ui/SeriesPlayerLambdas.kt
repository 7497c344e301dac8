package app.series.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.TextPrimary as IconTint
import com.selnetia.smartifyiptvplayer.R

/**
 * Shared composable lambdas that are built once and reused. They are not rebuilt as new lambdas on
 * each recomposition.
 */
object SeriesPlayerLambdas {
    val BackButtonContent: @Composable () -> Unit = {
        Icon(x0.a_2.a(), stringResource(R.string.content_desc_back), tint = IconTint)
    }

    val SearchHintContent: @Composable () -> Unit = {
        Text(stringResource(R.string.search_series_hint), color = y1.x0_2.c)
    }

    val FavoritesRemoveContent: @Composable () -> Unit = {
        Text(stringResource(R.string.favorites_remove))
    }
}
