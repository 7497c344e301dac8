/*
 * Signs the session out on the IO dispatcher, then opens the welcome screen in a fresh task and
 * closes settings.
 */
package app.settings

import android.content.Intent
import com.selnetia.core_data.repository.SessionRepository
import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsActivity
import com.selnetia.smartifyiptvplayer.presentation.welcome.WelcomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SettingsActivity.performLogout() {
    withContext(Dispatchers.IO) {
        val sessionRepository = SessionRepository(applicationContext)
        sessionRepository.signOut(true, false)
    }

    val intent = Intent(this@performLogout, WelcomeActivity::class.java).apply {
        // Clearing the task removes settings and any earlier screens from the back stack, so Back
        // cannot return to them.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }
    startActivity(intent)
    finish()
}
