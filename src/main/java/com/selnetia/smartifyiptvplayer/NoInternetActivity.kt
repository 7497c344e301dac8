/*
 * Shows a fullscreen no-internet screen in the saved language while an automatic connectivity
 * check runs on the lifecycle scope. onCreate hides the system bars, records which activity
 * launched it, sets the content and starts the check. onDestroy cancels that job.
 */
package com.selnetia.smartifyiptvplayer

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.coroutines.AutoInternetCheckCoroutine
import app.ui.AppTheme

class NoInternetActivity : ComponentActivity() {

    var fromActivity: String? = null
    var checkJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
        // Hidden bars reappear briefly on a swipe from the screen edge.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        // Null when the launching intent carries no "from_activity" extra.
        fromActivity = intent.getStringExtra("from_activity")
        setContent {
            val context = LocalContext.current
            val languageCode = LanguagePreferenceManager.getSavedLanguage(context) ?: "en"
            AppTheme(languageCode) {
                NoInternetContent(activity = this)
            }
        }

        checkJob = lifecycleScope.launch {
            // The checker is built for this activity, then invoked with the launched coroutine's
            // scope.
            AutoInternetCheckCoroutine(this@NoInternetActivity)(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        checkJob?.cancel()
    }
}
