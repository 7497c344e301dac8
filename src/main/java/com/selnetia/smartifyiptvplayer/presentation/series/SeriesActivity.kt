/*
 * Hosts the series browser in a fullscreen activity locked to landscape, and picks a phone or TV
 * layout once at startup. attachBaseContext applies the saved language to resources before
 * creation. Inside Compose, onCreate sets the layout direction from that same language. Both
 * screen wrappers collect the shared view model state and pass UI callbacks either to view model
 * methods or to handler factories that get this activity and the state holder. The companion
 * builds episode stream URLs from the logged-in user's default playlist, and openEpisodePlayer
 * sends episode and series data to SeriesPlayerActivity as intent extras.
 */
package com.selnetia.smartifyiptvplayer.presentation.series

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.util.DeviceInfoProvider
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.smartifyiptvplayer.R
import app.immersive.FullscreenActivity2 as FullscreenActivity
import app.series.ui.SeriesScreen
import app.series.ui.SeriesViewModel
import app.lifecycle.ActivityObserver as ActivityLifecycleObserver
import app.tv.series.SeriesCategoryTvItem
import app.tv.series.SeriesTvScreen
import app.tv.series.SeriesTvUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SeriesActivity : FullscreenActivity() {

    companion object {
        /** Read by the compiled lambdas that open this screen; no flags are set. */
        const val DEFAULT_VALUE = 0

        /**
         * Builds base/series/username/password/id.extension from the default playlist; for
         * example, episode id 42 with extension mkv ends in "/42.mkv". Returns an empty string
         * when no user is logged in or the user has no default playlist, so callers must treat an
         * empty result as "cannot play".
         */
        fun buildEpisodeStreamUrl(context: android.content.Context, episode: Episode): String {
            val userDao = UserDao(context)
            val user = userDao.getLoggedInUser()
            val userId = user?.id ?: return ""

            val playlistDao = PlaylistDao(context)
            val loggedInPlaylist = playlistDao.getDefaultPlaylist(userId)

            return if (loggedInPlaylist != null) {
                "${loggedInPlaylist.urlUrl}/series/${loggedInPlaylist.urlUsername}/${loggedInPlaylist.urlPassword}/${episode.id}.${episode.containerExtension}"
            } else {
                ""
            }
        }
    }

    /**
     * This activity-scoped view model is shared by both wrappers and by the
     * FavoriteToggleCoroutine extension, and it survives configuration changes.
     */
    val viewModel: SeriesViewModel by viewModels()

    /**
     * The extra keys must match what SeriesPlayerActivity reads. selectedCategoryId may be null
     * and is then stored as a null String extra. The user agent always comes from a string
     * resource, not from the playlist.
     */
    fun openEpisodePlayer(seriesId: Int,seriesName:String,selectedCategoryId:String?,episode: Episode,streamUrl:String) {
        val intent = Intent(this, SeriesPlayerActivity::class.java).apply {
            putExtra("extra_series_id", seriesId)
            putExtra("extra_series_name", seriesName)
            putExtra("extra_category_id",selectedCategoryId)
            putExtra("extra_stream_url",streamUrl)
            putExtra("extra_user_agent", getString(R.string.default_user_agent))
            putExtra("extra_EP_ID", episode.id)
            putExtra("extra_EP_TITLE", episode.title)
            putExtra("extra_EP_EXT", episode.containerExtension)
            putExtra("extra_EP_NUM", episode.episodeNum)
            putExtra("extra_EP_SEASON", episode.season)
        }
        startActivity(intent)
    }

    /**
     * Runs before onCreate, so every resource lookup in this activity resolves in the saved
     * language, or in English when none is saved. Locale.setDefault changes the process-wide
     * default locale, not only this activity's locale.
     */
    override fun attachBaseContext(newBase: android.content.Context) {
        val lang =
            com.selnetia.core_data.preferences.LanguagePreferenceManager.getSavedLanguage(newBase)
                ?: "en"
        val locale = java.util.Locale(lang)
        java.util.Locale.setDefault(locale)
        val config = newBase.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(ActivityLifecycleObserver(this))

        // Allows either landscape orientation on every device, phone or TV. That is why the lint
        // warning for a locked orientation is suppressed.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        val context = this
        // The device type is evaluated once per activity creation and then captured by the content
        // lambda. Recomposition does not re-check it.
        val isTv = DeviceInfoProvider(context).isTv()

        setContent {
            val context = LocalContext.current
            val coroutineScope = rememberCoroutineScope()
            // The language is read from preferences again here because attachBaseContext only
            // changed the resource configuration. Compose takes its layout direction from this
            // list, so only "fa" and "ar" switch the UI to right-to-left.
            val language = LanguagePreferenceManager.getSavedLanguage(context) ?: "en"
            val rtlLangs = listOf("fa", "ar")
            val isRtl = rtlLangs.contains(language)
            val layoutDirection = if (isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr

            CompositionLocalProvider(
                LocalLayoutDirection provides layoutDirection
            ) {
                // SeriesScaffoldContent returns something callable, and it is invoked at once so
                // that its content composes inside the layout direction provided above.
                SeriesScaffoldContent(context, this@SeriesActivity, language, isTv)()
            }
        }
    }

    @Composable
    fun MobileSeriesScreenWrapper() {
        // The raw State holder is kept next to the delegated value, so the handlers that receive
        // it can read the current state when they are called, not the value captured during this
        // composition.
        val stateHolder = viewModel.state.collectAsState()
        val state by stateHolder
        val context = LocalContext.current
        // Each callback is remembered with the objects it captures as keys. That keeps the lambda
        // instances stable across recompositions unless one of those keys changes.
        SeriesScreen(
            uiState = state,
            onCategorySelected = remember(viewModel) { viewModel::onCategorySelected },
            onSearchQueryChanged = remember(viewModel) { viewModel::onSearchQueryChanged },
            onSeriesClick = remember(viewModel) { viewModel::onSeriesSelected },
            onSeasonSelected = remember(viewModel) { viewModel::onSeasonSelected },
            onPlayEpisodeClick = remember(this, stateHolder, context) { MobileSeriesSelectionHandler(this, context, stateHolder) },
            onPlaySeriesClick = remember(this) { MobileSeriesRetry(this) },
            onBackClick = remember(this) { { finish() } },
            onRefresh = remember(viewModel) { viewModel::onFavoriteStatusChanged },
            onSortChange = remember(viewModel) { viewModel::onSortModeChanged }
        )
    }

    @Composable
    fun TvSeriesScreenWrapper(container: String,playlistId:Int) {
        val stateHolder = viewModel.state.collectAsState()
        val state by stateHolder
        val context = LocalContext.current
        val scope = rememberCoroutineScope()

        // Rebuilt only when the state object changes. Categories and the selected category are
        // copied field by field into TV item types, and every other field is passed through
        // unchanged. A new field on SeriesUiState reaches the TV screen only if it is added here.
        val tvState = remember(state) {
            SeriesTvUiState(
                categories = state.categories.map {
                    SeriesCategoryTvItem(
                        count = it.count,
                        id = it.id,
                        name = it.name,
                        isSpecial = it.isSpecial
                    )
                },
                series = state.series,
                selectedCategory = state.selectedCategory?.let {
                    SeriesCategoryTvItem(
                        count = it.count,
                        id = it.id,
                        name = it.name,
                        isSpecial = it.isSpecial
                    )
                },
                searchQuery = state.searchQuery,
                isLoading = state.isLoading,
                selectedSeries = state.selectedSeries,
                seriesDetails = state.seriesDetails,
                isLoadingDetails = state.isLoadingDetails,
                isXcAccount = state.isXcAccount,
                isFavorite = state.isFavorite,
                selectedSeason = state.selectedSeason,
                episodesToShow = state.episodesToShow,
                seriesRatingById = state.seriesRatingById,
                sortMode = state.sortMode
            )
        }

        SeriesTvScreen(
            uiState = tvState,
            onCategorySelected = remember(stateHolder, this) { TvCategorySelectionHandler(stateHolder, this) },
            onSearchQueryChanged = remember(viewModel) { viewModel::onSearchQueryChanged },
            onSortModeChanged = remember(viewModel) { viewModel::onSortModeChanged },
            onSeriesSelected = remember(viewModel) { viewModel::onSeriesSelected },
            onSeasonSelected = remember(viewModel) { viewModel::onSeasonSelected },
            onEpisodeClick = remember(this, stateHolder) { TvSeriesSelectionHandler(this, stateHolder) },
            onPlayM3uClick = remember(this) { TvSeriesSortHandler(this) },
            onFavoriteToggle = remember(playlistId, scope, context, stateHolder, this) { { item: ChannelItem -> scope.launch(Dispatchers.IO) { FavoriteToggleCoroutine(context, item, playlistId, stateHolder) } } },
            onBack = remember(this) { { finish() } }
        )
    }
}
