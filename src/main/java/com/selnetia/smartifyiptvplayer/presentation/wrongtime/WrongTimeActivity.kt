package com.selnetia.smartifyiptvplayer.presentation.wrongtime

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import app.immersive.FullscreenActivity2
import app.livetv.WrongTimeDismissAction
import app.playlist.sync.ImportCancelAction
import app.playlist.sync.WrongTimeRecoveryAction
import app.ui.AppTheme
import app.wrongtime.FetchSuggestedTimeTask
import app.wrongtime.WrongTimeCheckTask
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import java.util.Locale
import kotlinx.coroutines.launch
import tv.wrongtime.showWrongTimeContent

/**
 * Shown by the start flow when the device clock is more than ten minutes off the server's. It
 * shows the server's time, keeps checking the clock and restarts the app once it is right. The
 * user can open the date settings (retry) or go on anyway (dismiss), which sets app_prefs
 * is_time_skipped for the start flow to read.
 */
class WrongTimeActivity : FullscreenActivity2() {

    companion object {
        const val UNSET_VALUE = 0

        /** Opens the system date and time settings; the running check notices the fix. */
        @JvmStatic
        fun retry(activity: WrongTimeActivity) {
            activity.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
        }

        /** Goes on with the clock as it is, through the skip flag and a fresh start. */
        @JvmStatic
        fun dismiss(activity: WrongTimeActivity) {
            WrongTimeRecoveryAction(activity, 1).invoke()
        }
    }

    /** The server's time and date, "HH:mm" and "yyyy-MM-dd", once they are fetched. */
    val suggestedTime = mutableStateOf<String?>(null)
    val suggestedDate = mutableStateOf<String?>(null)

    override fun attachBaseContext(newBase: Context) {
        val locale = Locale(LanguagePreferenceManager.getSavedLanguage(newBase) ?: "en")
        Locale.setDefault(locale)
        val config = newBase.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val language = LanguagePreferenceManager.getSavedLanguage(this) ?: "en"
        setContent {
            AppTheme(language) {
                showWrongTimeContent(
                    serverTime = suggestedTime.value,
                    deviceTime = suggestedDate.value,
                    onOpenSettings = ImportCancelAction(this, 1),
                    onSkip = WrongTimeDismissAction(this, 1),
                )
            }
        }
        lifecycleScope.launch { FetchSuggestedTimeTask(this@WrongTimeActivity).fetchSuggestedTime() }
        lifecycleScope.launch { WrongTimeCheckTask(this@WrongTimeActivity).startCheckingTime() }
    }
}
