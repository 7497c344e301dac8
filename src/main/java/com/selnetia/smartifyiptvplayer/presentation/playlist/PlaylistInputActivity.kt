/*
 * Shows the playlist entry screen in the saved app language and later hands the user off to the
 * home screen. attachBaseContext builds a context whose configuration uses the saved language,
 * with "en" as the fallback. onCreate then picks the Compose layout direction and renders
 * PlaylistInputBody, passing the TV check as isSetupFlow and the activity itself. finishToHome
 * queues background sync and auto-reload work before replacing this screen with HomeActivity.
 */
package com.selnetia.smartifyiptvplayer.presentation.playlist

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.immersive.FullscreenActivity2
import app.immersive.SystemBarsController as ImeListener
import app.immersive.SystemBarsController.Registry as ImeHelper
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.core_data.repository.playlist.PlaylistAutoReloadManager
import com.selnetia.core_data.repository.playlist.PlaylistSyncManager
import com.selnetia.core_data.util.DeviceInfoProvider
import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity
import java.util.Locale

class PlaylistInputActivity : FullscreenActivity2() {

    override fun attachBaseContext(newBase: Context) {
        val lang = LanguagePreferenceManager.getSavedLanguage(newBase) ?: "en"
        val locale = Locale(lang)
        // Locale.setDefault changes the default locale for the whole process, not just this
        // activity.
        Locale.setDefault(locale)

        val config = newBase.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)

        // Resources of the returned context resolve strings in the saved language, so super must
        // receive it rather than newBase.
        val updated = newBase.createConfigurationContext(config)
        super.attachBaseContext(updated)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImeHelper.attach(ImeListener(this))

        val savedLang = LanguagePreferenceManager.getSavedLanguage(this) ?: "en"
        // Only "fa" and "ar" give right-to-left; any other code, such as "de", stays
        // left-to-right.
        val layoutDirection =
            if (savedLang == "fa" || savedLang == "ar") LayoutDirection.Rtl else LayoutDirection.Ltr

        setContent {
            val context = LocalContext.current
            // remember keeps the device check from rerunning on every recomposition.
            val isTv = remember { DeviceInfoProvider(context).isTv() }
            CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
                PlaylistInputBody(
                    currentLanguage = savedLang,
                    isSetupFlow = isTv,
                    self = this@PlaylistInputActivity
                )
            }
        }
    }

    companion object {
        const val DEFAULT_INT = 0

        /**
         * Work is queued before leaving. NEW_TASK plus CLEAR_TASK makes HomeActivity the root of a
         * fresh task, so Back cannot return here.
         */
        fun finishToHome(activity: PlaylistInputActivity) {
            PlaylistSyncManager.enqueue(activity)
            PlaylistAutoReloadManager.enqueue(activity)
            val intent = Intent(activity, HomeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
            activity.startActivity(intent)
            // A transition override of 0, 0 is applied after both startActivity and finish, which
            // suppresses both the opening animation and the closing animation.
            activity.overridePendingTransition(DEFAULT_INT, DEFAULT_INT)
            activity.finish()
            activity.overridePendingTransition(DEFAULT_INT, DEFAULT_INT)
        }
    }
}
