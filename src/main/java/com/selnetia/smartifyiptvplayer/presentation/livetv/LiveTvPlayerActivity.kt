/*
 * Plays one live channel full screen: onCreate rebuilds the channel from intent extras and shows
 * either a TV screen or a mobile player screen, chosen by DeviceInfoProvider. The saved app
 * language is applied twice, once to the base context in attachBaseContext and again to pick the
 * layout direction and theme for the Compose tree. Picture-in-picture status is held in Compose
 * state that onPictureInPictureModeChanged writes and the mobile screen reads, and onUserLeaveHint
 * enters picture-in-picture on non-TV devices. finishWithChannel returns a channel to the caller
 * under the same extra keys that onCreate reads.
 */
package com.selnetia.smartifyiptvplayer.presentation.livetv

import app.livetv.actions.LiveTvPlayerChannelAction
import app.livetv.actions.LiveTvPlayerFavoriteAction
import app.livetv.actions.NoOpAction
import app.livetv.actions.EpgIntentKt
import android.app.PictureInPictureParams
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Rational
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.util.DeviceInfoProvider
import com.selnetia.core_data.xtream.models.EpgShort
import com.selnetia.smartifyiptvplayer.R
import app.immersive.SystemBarsController as ActivityController
import app.immersive.setupController as attachController
import app.immersive.FullscreenActivity2
import app.livetv.PlayerScreen
import app.livetv2.LiveTvPlayerTvScreen
import app.ui.AppTheme as TitledContent
import java.util.Locale

class LiveTvPlayerActivity : FullscreenActivity2() {

    /**
     * Held as Compose state so that writing it from onPictureInPictureModeChanged recomposes the
     * mobile branch that reads it inside setContent.
     */
    private val isInPictureInPicture = mutableStateOf(false)

    override fun attachBaseContext(newBase: Context) {
        // attachBaseContext runs before onCreate, so the saved language reaches the default Locale
        // and the configuration before any resource is resolved; with no saved language "en" is
        // used, and "ar" would give an Arabic locale with RTL direction from setLayoutDirection.
        val lang = LanguagePreferenceManager.getSavedLanguage(newBase) ?: "en"
        val locale = Locale(lang)
        Locale.setDefault(locale)

        val config = newBase.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)

        // This activity resolves its resources through the context passed to super here.
        val newContext = newBase.createConfigurationContext(config)
        super.attachBaseContext(newContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        attachController(ActivityController(this))

        // Chooses the screen in setContent; onUserLeaveHint does not use this value and makes its
        // own UI-mode check.
        val isTv = DeviceInfoProvider(this).isTv()

        // Missing int extras become 0 and missing name or URL become empty strings, the user agent
        // falls back to a string resource, and categoryId, returnCategoryId and iconUrl stay null
        // when absent.
        val dbId = intent.getIntExtra("extra_db_id", 0)
        val streamId = intent.getIntExtra("extra_stream_id", 0)
        val channelName = intent.getStringExtra("extra_channel_name").orEmpty()
        val streamUrl = intent.getStringExtra("extra_stream_url").orEmpty()
        val userAgent = intent.getStringExtra("extra_user_agent")
            ?: getString(R.string.default_user_agent)
        val categoryId = intent.getStringExtra("extra_category_id")
        val returnCategoryId = intent.getStringExtra("extra_return_category_id")
        val isAdult = intent.getBooleanExtra("extra_is_adult", false)
        val iconUrl = intent.getStringExtra("extra_icon_url")

        // On API 33 and above the EPG extra is read through EpgIntentKt.getEpgExtra and cast, and
        // older versions use the deprecated getParcelableExtra under "extra_epg"; the nullable
        // cast lets a missing EPG pass through as null.
        val epgShort = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            EpgIntentKt.getEpgExtra(intent) as EpgShort?
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<EpgShort>("extra_epg")
        }

        val channel = ChannelItem(
            dbId = dbId,
            streamId = streamId,
            name = channelName,
            iconUrl = iconUrl,
            streamUrl = streamUrl,
            categoryId = categoryId,
            isAdult = isAdult
        )

        // Only "fa" and "ar" switch the tree to RTL and every other code, for example "de", stays
        // LTR.
        val appLanguageCode = LanguagePreferenceManager.getSavedLanguage(this) ?: "en"
        val alignment = if (appLanguageCode in listOf("fa", "ar")) LayoutDirection.Rtl else LayoutDirection.Ltr

        setContent {
            // Sets the direction for the whole Compose tree, whatever the configuration from
            // attachBaseContext says.
            CompositionLocalProvider(LocalLayoutDirection provides alignment) {
                TitledContent(appLanguageCode) {
                    if (isTv) {

                        // Keyed on this, so the same action object is reused across recompositions
                        // while the key is unchanged.
                        val onChannelChange = remember(this) { LiveTvPlayerChannelAction(this) }
                        LiveTvPlayerTvScreen(
                            themeName = appLanguageCode,
                            channel = channel,
                            currentEpg = epgShort,
                            streamUrl = streamUrl,
                            title = userAgent,
                            categoryName = returnCategoryId,
                            onBack = { item, categoryId -> onChannelChange.invoke(item, categoryId) }
                        )

                    } else {

                        // Reading .value during composition subscribes this branch, so each
                        // picture-in-picture change recomposes PlayerScreen with the new flag.
                        val isInPip = isInPictureInPicture.value
                        val favoriteAction = remember(this) { LiveTvPlayerFavoriteAction(this) }
                        val playNextAction = remember { NoOpAction() }

                        PlayerScreen(
                            channel = channel,
                            epgShort = epgShort,
                            streamUrl = streamUrl,
                            userAgent = userAgent,
                            isInPictureInPicture = isInPip,
                            onFavoriteToggle = favoriteAction,
                            onPlayNext = playNextAction,
                            returnCategoryId = returnCategoryId
                        )

                    }
                }
            }
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Only the mobile branch reads this state.
        isInPictureInPicture.value = isInPictureInPictureMode
    }

    override fun onUserLeaveHint() {
        // TV detection here goes through UiModeManager, and on a TV leaving the app does not start
        // picture-in-picture.
        val isTv = (getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

        if (!isTv) {
            // The window always uses a fixed 16:9 ratio, whatever the stream's own dimensions.
            val pipBuilder = PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9))
            enterPictureInPictureMode(pipBuilder.build())
        }
    }

    companion object {
        @JvmStatic
        fun finishWithChannel(
            activity: LiveTvPlayerActivity,
            channel: ChannelItem?,
            returnCategoryId: String?
        ) {
            // With a null channel no result is set and the activity only finishes, so the caller
            // gets RESULT_CANCELED unless a result was set earlier.
            if (channel != null) {
                // Create a fresh Intent to return data to the parent
                val resultIntent = Intent().apply {
                    // These keys match the ones onCreate reads, so the result can relaunch this
                    // activity; the EPG and user agent are not included.
                    putExtra("extra_db_id", channel.dbId)
                    putExtra("extra_stream_id", channel.streamId)
                    putExtra("extra_channel_name", channel.name)
                    putExtra("extra_stream_url", channel.streamUrl)
                    putExtra("extra_category_id", channel.categoryId)
                    // With no return category, the channel's own categoryId is used, so null with
                    // a channel category "12" sends "12".
                    putExtra(
                        "extra_return_category_id",
                        returnCategoryId ?: channel.categoryId
                    )
                    putExtra("extra_icon_url", channel.iconUrl)
                    putExtra("extra_is_adult", channel.isAdult)
                }
                activity.setResult(RESULT_OK, resultIntent)
            }
            // Runs whether or not a result was set.
            activity.finish()
        }
    }

}
