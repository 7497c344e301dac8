/*
 * Hosts the live TV browser, choosing a TV or a mobile Compose screen and wiring both to the same
 * view model callbacks. Opening a channel packs its fields, the category to return to and, when
 * known, the programme on now into intent extras, then starts LiveTvPlayerActivity through a
 * result launcher. On return, the launcher rebuilds the channel from those same extra keys, so the
 * keys written in launchPlayer and read in the callback must stay in step. The saved language sets
 * the locale and layout direction before any resource is read, and onResume refreshes favorites
 * once a playlist is selected.
 */
package com.selnetia.smartifyiptvplayer.presentation.livetv

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import java.util.Locale

import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.viewModelScope

import app.immersive.FullscreenActivity2 as FullscreenActivity

import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.util.DeviceInfoProvider
import app.livetv.LiveTvScreen
import app.livetv.LiveTvViewModel
import app.livetv.applyCategorySelection
import app.livetv.SyncWithLastPlayedChannel
import com.selnetia.smartifyiptvplayer.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.lifecycle.ActivityObserver as PlayerLifecycleObserver

import tvlivetv.LiveTvChannelListScreen
import app.livetv2.TvCategoryUiItem
import app.livetv2.TvLiveTvUiState

class LiveTvActivity : FullscreenActivity() {

    /**
     * Activity-scoped, so the result callback, both composables and onResume all work on one
     * shared uiState.
     */
    private val viewModel: LiveTvViewModel by viewModels()

    /** Re-selects the category the player hands back when it finishes. */
    private val playerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val returnCategoryId = result.data?.getStringExtra("extra_return_category_id")
            // Matched against the current state, so category is null when no extra was returned or
            // no loaded category has that id.
            val category = viewModel.uiState.value.categories.firstOrNull { it.id == returnCategoryId }
            // The presence of extra_db_id marks that the player sent a channel back. Missing ints
            // become 0 and a missing name becomes an empty string.
            val channel = result.data?.takeIf { it.hasExtra("extra_db_id") }?.let { data ->
                ChannelItem(
                    data.getIntExtra("extra_db_id", 0), data.getIntExtra("extra_stream_id", 0),
                    data.getStringExtra("extra_channel_name").orEmpty(), data.getStringExtra("extra_icon_url"),
                    data.getStringExtra("extra_stream_url"), data.getStringExtra("extra_category_id"),
                    data.getBooleanExtra("extra_is_adult", false)
                )
            }
            // The channel played last is shown in the category chosen in the player.
            if (channel != null) {
                // The sync object is built and invoked at once on the IO dispatcher in the view
                // model's scope, so the work is not tied to this callback.
                viewModel.viewModelScope.launch(Dispatchers.IO) { SyncWithLastPlayedChannel(viewModel, returnCategoryId, channel)() }
            } else if (category != null) {
                // Reached only when no channel came back, so a returned channel always takes
                // precedence over a bare category.
                viewModel.applyCategorySelection(category)
            }
        }

    /**
     * Runs before onCreate, so every resource lookup in this activity sees this locale. For
     * example, a saved "fa" gives Locale("fa") with its layout direction, and no saved value falls
     * back to "en". Locale.setDefault also changes the process-wide default.
     */
    override fun attachBaseContext(newBase: Context) {
        val savedLanguage = LanguagePreferenceManager.getSavedLanguage(newBase) ?: "en"
        val locale = Locale(savedLanguage)
        Locale.setDefault(locale)
        val configuration = newBase.resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        // Only the returned context carries the new configuration, and it is what gets passed to
        // super.
        val context = newBase.createConfigurationContext(configuration)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(PlayerLifecycleObserver(this))
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // Evaluated once per onCreate, so which screen is shown cannot change during
        // recomposition.
        val isTvDevice = DeviceInfoProvider(this).isTv()

        setContent {
            val context = LocalContext.current
            val language = LanguagePreferenceManager.getSavedLanguage(context) ?: "en"

            // Compute layout direction based on language (fa, ar = Rtl)
            val isRtl = language in listOf("fa", "ar")
            // Any other code, including the "en" fallback, yields Ltr even if the locale set in
            // attachBaseContext is itself right-to-left.
            val direction = if (isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr

            CompositionLocalProvider(
                LocalLayoutDirection provides direction
            ) {
                if (isTvDevice) {
                    ChannelListContent(language)
                } else {
                    ScreenContent()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val viewModel = viewModel
        // Nothing to refresh while no category has been loaded
        if (viewModel.selectedPlaylistId == -1) {
            return
        }
        // Each resume, including the return from the player, starts a new refresh on the IO
        // dispatcher.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.refreshFavorites()
        }
    }

    // ── Mobile composable ─────────────────────────────────────────────────────

    @Composable
    private fun ScreenContent() {
        // collectAsState recomposes this screen whenever the view model emits a new state.
        val uiState by viewModel.uiState.collectAsState()

        LiveTvScreen(
            uiState = uiState,
            onCategorySelected = viewModel::applyCategorySelection,
            onSearchQueryChanged = viewModel::updateSearchQuery,
            onChannelSelectedForPreview = viewModel::onChannelSelectedForPreview,
            onClosePreview = viewModel::onClosePreview,
            onOpenChannel = { channel -> launchPlayer(channel, uiState.selectedCategory?.id) },
            onRemoveFavorite = viewModel::removeFavorite,
            onBack = { finish() },
        )
    }

    // ── Channel list composable ───────────────────────────────────────────────

    @Composable
    private fun ChannelListContent(language: String) {
        val uiState by viewModel.uiState.collectAsState()

        // Keyed on uiState, so the TV state is rebuilt only when a new state value arrives. Each
        // category is copied into a TvCategoryUiItem with the same id, name, count and special
        // flag.
        val tvUiState = remember(uiState) {
            TvLiveTvUiState(
                categories = uiState.categories.map { category ->
                    TvCategoryUiItem(category.id, category.name, category.count, category.isSpecial)
                },
                channels = uiState.channels,
                selectedCategory = uiState.selectedCategory?.let { category ->
                    TvCategoryUiItem(category.id, category.name, category.count, category.isSpecial)
                },
                previewingChannel = uiState.previewingChannel,
                epgList = uiState.epgList,
                isEpgLoading = uiState.isEpgLoading,
                isLoading = uiState.isLoading,
                searchQuery = uiState.searchQuery,
            )
        }

        LiveTvChannelListScreen(
            language = language,
            uiState = tvUiState,
            onCategorySelected = { category ->
                uiState.categories.firstOrNull { it.id == category.id }?.let(viewModel::applyCategorySelection)
            },
            onSearchQueryChanged = viewModel::updateSearchQuery,
            onChannelSelectedForPreview = viewModel::onChannelSelectedForPreview,
            onOpenChannel = { channel, _ -> launchPlayer(channel, uiState.selectedCategory?.id) },
            onRemoveFavorite = viewModel::removeFavorite,
            onBack = { finish() },
        )
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private fun launchPlayer(channel: ChannelItem, returnCategoryId: String?) {
        val dbId = channel.dbId
        val streamId = channel.streamId
        val name = channel.name
        // A null stream URL is sent as an empty string, so the result callback reads back ""
        // rather than null. The icon URL and category id may still be sent as null.
        val streamUrl = channel.streamUrl ?: ""
        val categoryId = channel.categoryId
        val iconUrl = channel.iconUrl
        val isAdult = channel.isAdult
        val intent = Intent(this, LiveTvPlayerActivity::class.java)
        intent.putExtra("extra_db_id", dbId)
        intent.putExtra("extra_stream_id", streamId)
        intent.putExtra("extra_channel_name", name)
        intent.putExtra("extra_stream_url", streamUrl)
        // The user agent is sent to the player but is not read back in the result callback.
        intent.putExtra("extra_user_agent", getString(R.string.default_user_agent))
        intent.putExtra("extra_category_id", categoryId)
        intent.putExtra("extra_return_category_id", returnCategoryId)
        intent.putExtra("extra_icon_url", iconUrl)
        intent.putExtra("extra_is_adult", isAdult)
        // The programme on now, when the preview has the channel's guide; the cast picks the
        // Parcelable overload.
        val now = System.currentTimeMillis() / 1000
        // The guide is used only when the channel being opened is the one currently previewed;
        // otherwise epg is null.
        val epg = viewModel.uiState.value.takeIf { it.previewingChannel?.dbId == dbId }?.epgList
            ?.firstOrNull { now >= it.startSeconds && now < it.endSeconds }
        intent.putExtra("extra_epg", epg as Parcelable?)
        playerLauncher.launch(intent)
    }


    companion object {
        /** Read by the compiled lambdas that open this screen; no flags are set. */
        const val DEFAULT_VALUE = 0
    }
}
