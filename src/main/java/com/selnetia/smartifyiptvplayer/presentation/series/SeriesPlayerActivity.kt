/*
 * Plays one series episode full screen. attachBaseContext applies the saved language, and onCreate
 * rebuilds an Episode and stream settings from intent extras and hands them to the composable
 * content chain. On non-TV devices, leaving the app enters picture-in-picture, and that mode is
 * exposed to Compose. A pause outside PiP that is not a configuration change finishes the
 * activity.
 */
package com.selnetia.smartifyiptvplayer.presentation.series

import android.app.PictureInPictureParams
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Rational
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.LayoutDirection
import app.immersive.FullscreenActivity2 as FullscreenActivity
import app.immersive.SystemBarsController as ActivityBinding
import app.immersive.SystemBarsController.Registry as host
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.core_data.util.DeviceInfoProvider
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.smartifyiptvplayer.R
import java.util.Locale

class SeriesPlayerActivity : FullscreenActivity() {
    /**
     * Compose state mirrored from onPictureInPictureModeChanged; the mobile player content reads
     * it, so that content recomposes when PiP starts or ends.
     */
    val pipModeState = mutableStateOf(false)

    override fun attachBaseContext(newBase: Context) {
        // Falls back to "en" when no language is saved; onCreate repeats the same fallback.
        val savedLanguage = LanguagePreferenceManager.getSavedLanguage(newBase) ?: "en"
        val locale = Locale(savedLanguage)

        Locale.setDefault(locale)
        val config = newBase.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)

        // Wrapping the base context here makes this activity's resources resolve with the chosen
        // locale and layout direction.
        val context = newBase.createConfigurationContext(config)
        super.attachBaseContext(context)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        host.attach(ActivityBinding(this))

        // Missing extras get defaults: series id 0, empty strings, extension "mp4", episode and
        // season 1, and the user agent from resources.
        val seriesId = intent.getIntExtra("extra_series_id", 0)
        val seriesName = intent.getStringExtra("extra_series_name") ?: ""
        val categoryId = intent.getStringExtra("extra_category_id") ?: ""

        val url = intent.getStringExtra("extra_stream_url") ?: ""
        val userAgent =
            intent.getStringExtra("extra_user_agent") ?: getString(R.string.default_user_agent)
        val epId = intent.getStringExtra("extra_EP_ID") ?: ""
        val epTitle = intent.getStringExtra("extra_EP_TITLE") ?: ""
        val epExt = intent.getStringExtra("extra_EP_EXT") ?: "mp4"
        val epNum = intent.getIntExtra("extra_EP_NUM", 1)
        val epSeason = intent.getIntExtra("extra_EP_SEASON", 1)

        val episode = Episode(
            id = epId,
            episodeNum = epNum,
            title = epTitle,
            containerExtension = epExt,
            season = epSeason
        )

        val isTv = DeviceInfoProvider(this).isTv()
        // Determine user language and layout direction
        val language = LanguagePreferenceManager.getSavedLanguage(this) ?: "en"
        // Only "fa" and "ar" switch Compose to right-to-left; any other saved code, or none, stays
        // left-to-right.
        val layoutDirection = if (language in listOf("fa", "ar")) LayoutDirection.Rtl else LayoutDirection.Ltr

        setContent {
            SeriesPlayerActivityContent(
                layoutDirection = layoutDirection,
                language = language,
                isTv = isTv,
                seriesId = seriesId,
                seriesName = seriesName,
                categoryId = categoryId,
                episode = episode,
                streamUrl = url,
                userAgent = userAgent,
                activity = this@SeriesPlayerActivity
            )()
        }
    }

    override fun onPause() {
        super.onPause()
        // A pause caused by entering PiP or by a rotation or other configuration change keeps the
        // activity; any other pause finishes it and ends playback.
        if(!isInPictureInPictureMode && !isChangingConfigurations) {
            finish()
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        pipModeState.value = isInPictureInPictureMode
    }

    override fun onUserLeaveHint() {
        // In television UI mode no PiP is requested, so leaving the app there pauses the activity
        // and onPause then finishes it.
        val isTv = (getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        if (!isTv) {
            val params = PictureInPictureParams.Builder()
                .setAspectRatio(Rational(16, 9))
                .build()
            enterPictureInPictureMode(params)
        }
    }
}
