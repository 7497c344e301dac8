/*
 * Shows the app's Compose UI in a fullscreen activity localized to the saved language.
 * attachBaseContext applies the language before onCreate runs. onCreate registers a lifecycle
 * observer, starts network monitoring on the IO dispatcher, checks once for a TV device, then sets
 * content. The content reads the language again to choose the layout direction. It hands
 * MainAppContent the activity-owned dialogVisible state plus a remembered flag that back presses
 * set.
 */
package com.selnetia.smartifyiptvplayer

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.lifecycleScope
import app.immersive.FullscreenActivity2 as FullscreenActivity
import app.coroutines.BrightnessAction
import app.coroutines.VolumeAction
import app.coroutines.monitorNetworkCoroutine
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.core_data.util.DeviceInfoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.lifecycle.ActivityObserver
import java.util.Locale

class MainActivity : FullscreenActivity() {
    /**
     * Public so composables can toggle it; while true, the back handler below is disabled and back
     * presses fall through to default handling.
     */
    val dialogVisible = mutableStateOf(false)

    /** The TV news screen's "Watch now", run on the lifecycle scope as BrightnessAction kind 0. */
    fun openPlaylistManager() {
        BrightnessAction(this, 0).invoke()
    }

    /** The phone news screen's "Watch now", run on the lifecycle scope as VolumeAction kind 0. */
    fun openMenu() {
        VolumeAction(this, 0).invoke()
    }

    override fun attachBaseContext(newBase: Context) {
        val languageCode = LanguagePreferenceManager.getSavedLanguage(newBase) ?: "en"
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val config = newBase.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        // Wrapping the new base in a context built from this configuration makes resources resolve
        // in the chosen language and direction.
        val context = newBase.createConfigurationContext(config)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycle.addObserver(ActivityObserver(this))

        enableEdgeToEdge()

        // The lifecycle scope cancels this monitor when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            monitorNetworkCoroutine(this)
        }

        val isTv = DeviceInfoProvider(this).isTv()

        setContent {
            val context = LocalContext.current
            val languageCode = LanguagePreferenceManager.getSavedLanguage(context) ?: "en"
            // Only "fa" and "ar" select Rtl; "de", or a missing saved value that becomes "en",
            // gives Ltr.
            val layoutDir = if (languageCode in listOf("fa", "ar")) LayoutDirection.Rtl else LayoutDirection.Ltr
            val rootActivity = this@MainActivity
            val dialogVisibleState = rootActivity.dialogVisible
            val isFinishedSplash = remember { mutableStateOf(false) }

            // Enabled only while no dialog is shown; a back press then sets the flag passed as
            // drawerOpen instead of reaching the default back handling.
            BackHandler(!dialogVisibleState.value) {
                isFinishedSplash.value = true
            }

            CompositionLocalProvider(LocalLayoutDirection provides layoutDir) {
                MainAppContent(
                    currentLang = languageCode,
                    activity = rootActivity,
                    isTv = isTv,
                    drawerOpen = isFinishedSplash,
                    dialogVisible = dialogVisibleState
                )
            }
        }
    }

    companion object {
        /** Read by the compiled "Watch now" lambdas; no flags are set. */
        const val DEFAULT_FLAGS = 0
    }
}
