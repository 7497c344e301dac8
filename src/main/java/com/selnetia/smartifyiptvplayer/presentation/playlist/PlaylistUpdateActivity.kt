/*
 * Shows the edit form for an existing playlist. The companion's start packs the playlist id, type,
 * name, M3U URL, credentials and portal into intent extras. onCreate reads them back with
 * defaults, captures the playlist's mutation identity from PlaylistRepository, and passes
 * everything to UpdateFormWrapper under a layout direction taken from the saved language.
 * attachBaseContext applies that same language to the context's resources.
 */
package com.selnetia.smartifyiptvplayer.presentation.playlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import app.immersive.FullscreenActivity2
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.core_data.repository.playlist.PlaylistMutationIdentityPayload
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import com.selnetia.core_data.util.DeviceInfoProvider
import com.selnetia.smartifyiptvplayer.R
import app.immersive.SystemBarsController as ActivityHost
import app.immersive.SystemBarsController.Registry as ActivityHostRegistry
import java.util.Locale

class PlaylistUpdateActivity : FullscreenActivity2() {

    /**
     * Captured in onCreate before setContent, so it describes the playlist as it was when the form
     * opened; null before onCreate.
     */
    var identityPayload: PlaylistMutationIdentityPayload? = null

    /**
     * Runs before onCreate: with no saved language it uses "en", sets the default locale and
     * builds a configuration context so string resources follow that language.
     */
    override fun attachBaseContext(newBase: Context) {
        val lang = LanguagePreferenceManager.getSavedLanguage(newBase) ?: "en"
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = newBase.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHostRegistry.register(ActivityHost(this))

        val language =
            LanguagePreferenceManager.getSavedLanguage(this) ?: "en"

        // Only the "fa" and "ar" codes give right-to-left; every other code, including the "en"
        // fallback, stays left-to-right.
        val direction =
            if (language in setOf("fa", "ar"))
                LayoutDirection.Rtl
            else
                LayoutDirection.Ltr

        // A missing extra gives -1 and any negative id becomes 0, so the form and the repository
        // get a non-negative index: -1 becomes 0, and 5 stays 5.
        val playlistId = intent.getIntExtra("extra_playlist_id", -1).takeIf { it >= 0 } ?: 0
        // Missing string extras default to "m3u" for the type and to empty text for the rest.
        val type = intent.getStringExtra("extra_type") ?: "m3u"
        val name = intent.getStringExtra("extra_name") ?: ""
        val m3u = intent.getStringExtra("extra_m3u") ?: ""
        val user = intent.getStringExtra("extra_user") ?: ""
        val pass = intent.getStringExtra("extra_pass") ?: ""
        val portal = intent.getStringExtra("extra_portal") ?: ""
        identityPayload = PlaylistRepository(this).captureMutationIdentity(playlistId)

        setContent {

            val context = LocalContext.current
            val isTV = remember {
                DeviceInfoProvider(context).isTv()
            }
            val m3uLabel = stringResource(R.string.m3u_type)
            val xtreamLabel = stringResource(R.string.xtream_type)
            // This is a case-insensitive substring match: "XC" or "xtream_api" show the Xtream
            // label, while "m3u" or any unknown type shows the M3U label. Locale.ROOT keeps the
            // lowercasing the same whatever the saved language.
            val displayType = remember(type) {
                when {
                    type.lowercase(Locale.ROOT).contains("xc") -> xtreamLabel
                    type.lowercase(Locale.ROOT).contains("xtream") -> xtreamLabel
                    else -> m3uLabel
                }
            }

            CompositionLocalProvider(
                LocalLayoutDirection provides direction
            ) {
                UpdateFormWrapper(
                    title = language,
                    isTv = isTV,
                    activity = this@PlaylistUpdateActivity,
                    playlistIndex = playlistId,
                    type = displayType,
                    name = name,
                    m3uUrl = m3u,
                    username = user,
                    password = pass,
                    portalUrl = portal
                )
            }
        }
    }

    companion object PlaylistUpdateLauncher {
        /**
         * The extra keys match those onCreate reads. The no-animation flag applies for any
         * context, while the transition override only reaches callers that are Activities.
         */
        fun start(
            context: Context,
            playlistId: Int,
            type: String,
            name: String,
            m3u: String,
            user: String,
            pass: String,
            portal: String
        ) {
            context.startActivity(
                Intent(context, PlaylistUpdateActivity::class.java)
                    .putExtra("extra_playlist_id", playlistId)
                    .putExtra("extra_type", type)
                    .putExtra("extra_name", name)
                    .putExtra("extra_m3u", m3u)
                    .putExtra("extra_user", user)
                    .putExtra("extra_pass", pass)
                    .putExtra("extra_portal", portal)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            )
            // Disable window animation
            (context as? Activity)?.overridePendingTransition(0, 0)
        }
    }

}
