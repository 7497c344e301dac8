/*
 * Hosts the server playlist import screen and decides where to go once it is done. The activity
 * localizes its context and layout direction from the saved language and renders
 * ServerImportWrapper. Its routeNext method reads three boolean extras to choose the next screen.
 * The companion's start always sets from_login to true and the other two extras to false, which
 * makes routeNext open the playlist input activity in a fresh task.
 */
package com.selnetia.smartifyiptvplayer.presentation.playlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.immersive.FullscreenActivity2
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.smartifyiptvplayer.MainActivity
import app.immersive.SystemBarsController as ActivityHost
import app.immersive.SystemBarsController.Registry as ActivityHostRegistry
import java.util.Locale

class ServerPlaylistImportActivity : FullscreenActivity2() {

    /**
     * Each value is read lazily from the intent on first use and then kept; each defaults to false
     * when its extra is absent.
     */
    private val shouldOpenPlaylistInput by lazy { intent.getBooleanExtra("from_login", false) }
    private val isPlaylistLoaded by lazy { intent.getBooleanExtra("return_to_management", false) }
    private val isSetupDone by lazy { intent.getBooleanExtra("return_to_caller_on_skip", false) }

    override fun attachBaseContext(newBase: Context) {
        val lang =
            LanguagePreferenceManager.getSavedLanguage(newBase) ?: "en"

        val locale = Locale(lang)
        Locale.setDefault(locale)

        val config = newBase.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)

        super.attachBaseContext(
            newBase.createConfigurationContext(config)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHostRegistry.register(ActivityHost(this))

        val language =
            LanguagePreferenceManager.getSavedLanguage(this) ?: "en"

        val direction =
            if (language in setOf("fa", "ar")) LayoutDirection.Rtl
            else LayoutDirection.Ltr

        setContent {
            CompositionLocalProvider(
                LocalLayoutDirection provides direction
            ) {
                ServerImportWrapper(
                    activity = this@ServerPlaylistImportActivity,
                    title = language
                )
            }
        }
    }

    fun routeNext() {
        // A new screen starts only when both return flags are false. For example, from_login true
        // with both flags false opens playlist input, and all three false opens MainActivity. With
        // either return flag true, this activity just finishes and returns to the activity below
        // it.
        if (!isPlaylistLoaded && !isSetupDone) {

            val target =
                if (shouldOpenPlaylistInput)
                    PlaylistInputActivity::class.java
                else
                    MainActivity::class.java

            startActivity(
                Intent(this, target).apply {
                    // NEW_TASK together with CLEAR_TASK discards the existing task, so the next
                    // screen becomes the task root and back does not come here.
                    flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                Intent.FLAG_ACTIVITY_NO_ANIMATION
                }
            )

            overridePendingTransition(0, 0)

            // The transition override is repeated after finish because finishing starts its own
            // exit transition.
            finish()
            overridePendingTransition(0, 0)

        } else {

            finish()
            overridePendingTransition(0, 0)
        }
    }

    companion object ServerPlaylistImportLauncher {
        fun start(context: Context) {

            context.startActivity(
                Intent(context, ServerPlaylistImportActivity::class.java)
                    .putExtra("from_login", true)
                    .putExtra("return_to_management", false)
                    .putExtra("return_to_caller_on_skip", false)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            )

            (context as? Activity)
                ?.overridePendingTransition(0, 0)
        }
    }
}
