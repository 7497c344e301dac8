package actions

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import app.home2.HomeViewModel
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.smartifyiptvplayer.presentation.movies.DefaultPlaylistLoader
import com.selnetia.smartifyiptvplayer.presentation.movies.MoviesActivity
import kotlinx.coroutines.launch

/** The phone movies screen's back: the screen closes. */
class MoviesBackAction(private val activity: MoviesActivity, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}

/**
 * The phone movies screen's "Refresh playlist": the default playlist is refreshed from its source
 * by Home's own refresh, then its movies load again.
 */
class MoviesRefreshAction(private val activity: MoviesActivity) : () -> Unit {
    override fun invoke() {
        val home = ViewModelProvider(activity)[HomeViewModel::class.java]
        home.refreshPlaylist()
        activity.lifecycleScope.launch {
            home.refreshJob?.join()
            DefaultPlaylistLoader(activity, activity, mutableStateOf<PlaylistEntity?>(null)).load()
        }
    }
}
