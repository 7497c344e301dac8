/*
 * Plays one movie stream full screen, taking everything from the intent extras that the
 * companion's launch method writes. The base context is first rebuilt with the saved language.
 * onCreate then turns the extras into a ChannelItem and shows the TV screen or the phone/tablet
 * player, depending on the UI mode. On non-TV devices, leaving the app enters picture-in-picture,
 * and the system reports that state back to the player through pipMode.
 */
package com.selnetia.smartifyiptvplayer.presentation.movies

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.LayoutDirection
import app.immersive.FullscreenActivity2 as FullscreenActivity
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.smartifyiptvplayer.R
import java.util.Locale
import app.movies.MoviePlayerContent
import app.immersive.SystemBarsController
import app.immersive.setupController as enableFullscreen
import app.ui.AppTheme as IPTVPlayer2Theme
import app.tv.movies.MoviePlayerScreen

class MoviePlayerActivity : FullscreenActivity() {

    companion object MoviePlayerLauncher {
        /**
         * Fallback for the two integer extras when they are missing from the intent.
         */
        private const val DEFAULT_INT = 0

        fun launch(
            context: Context,
            id: Int,
            streamId: Int,
            name: String,
            streamUrl: String,
            iconUrl: String?,
            categoryId: String?
        ) {
            // These extra keys must match the ones read in onCreate, and the user agent sent is
            // always the default_user_agent string resource.
            val intent = Intent(context, MoviePlayerActivity::class.java).apply {
                putExtra("extra_db_id", id)
                putExtra("extra_stream_id", streamId)
                putExtra("extra_name", name)
                putExtra("extra_stream_url", streamUrl)
                putExtra("extra_user_agent", context.getString(R.string.default_user_agent))
                putExtra("extra_icon_url", iconUrl)
                putExtra("extra_category_id", categoryId)
            }
            context.startActivity(intent)
        }
    }

    /**
     * This is Compose state, so each picture-in-picture change recomposes MoviePlayerContent with
     * the new isInPipMode value. It starts as false.
     */
    private val pipMode = mutableStateOf(false)

    override fun attachBaseContext(newBase: Context) {
        // If no language is saved, "en" is used.
        val lang = LanguagePreferenceManager.getSavedLanguage(newBase) ?: "en"
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = newBase.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        // The activity then loads resources from a context built with this locale, and this
        // happens before onCreate runs.
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableFullscreen(SystemBarsController(this))

        val dbId = intent.getIntExtra("extra_db_id", DEFAULT_INT)
        val streamId = intent.getIntExtra("extra_stream_id", DEFAULT_INT)
        // A missing name or URL becomes an empty string instead of null.
        val name = intent.getStringExtra("extra_name") ?: ""
        val startUrl = intent.getStringExtra("extra_stream_url") ?: ""
        // Falls back to the same default resource that launch writes.
        val startUA  = intent.getStringExtra("extra_user_agent") ?: getString(R.string.default_user_agent)

        // Arguments are positional: db id, stream id, name, icon URL, stream URL, category id. The
        // icon and category may stay null.
        val item = ChannelItem(
            dbId,
            streamId,
            name,
            intent.getStringExtra("extra_icon_url"),
            startUrl,
            intent.getStringExtra("extra_category_id")
        )

        val currentLanguage = LanguagePreferenceManager.getSavedLanguage(this) ?: "en"
        // Layout direction is fixed to left-to-right here, whatever the saved language.
        val dir: LayoutDirection = LayoutDirection.Ltr


        setContent {
            CompositionLocalProvider(androidx.compose.ui.platform.LocalLayoutDirection provides dir) {
                IPTVPlayer2Theme(currentLanguage) {
                    val uiMode = (androidx.compose.ui.platform.LocalContext.current
                        .getSystemService(Context.UI_MODE_SERVICE) as UiModeManager)
                    // The TV check reads the UI mode service from the composition's context each
                    // time this block composes.
                    if (uiMode.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                        MoviePlayerScreen(
                            channel = item,
                            channelUrl = startUrl,
                            currentLanguage = currentLanguage,
                            initialUserAgent = startUA,
                            onExit = { _, _ -> finish() },
                        )
                    } else {
                        MoviePlayerContent(
                            movie = item,
                            initialUserAgent = startUA,
                            initialStreamUrl = startUrl,
                            isInPipMode = pipMode.value,
                            onExitFullscreen = { finish() },
                        )
                    }
                }
            }
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Keeps pipMode in step with the system's picture-in-picture state.
        pipMode.value = isInPictureInPictureMode
    }

    override fun onUserLeaveHint() {
        val uiMode = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // On television devices nothing happens when the user leaves.
        if (uiMode.currentModeType != Configuration.UI_MODE_TYPE_TELEVISION) {
            // The picture-in-picture window uses a 16:9 aspect ratio.
            val aspectRatio = android.util.Rational(16, 9)
            val params = android.app.PictureInPictureParams.Builder()
                .setAspectRatio(aspectRatio)
                .build()
            enterPictureInPictureMode(params)
        }
    }
}
