/*
 * Builds the update dialog's dismiss handler. A recommended update clears isChecking and resumes
 * start-up, while a required update leaves the state unchanged.
 */
package app.coroutines

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.selnetia.smartifyiptvplayer.SplashActivity
import com.selnetia.smartifyiptvplayer.SplashProceedCoroutine
import kotlinx.coroutines.launch

    /**
     * Returns a lambda rather than running it; errorMessage must be set when it runs, or !!
     * throws.
     */
    internal fun SplashActivity.updateDialogDismissAction() = {
        val update = errorMessage.value!!
        if (!update.required) {
            Log.d(logTag, "Update dialog dismissed (recommended update)")
            isChecking.value = false
            lifecycleScope.launch {
                SplashProceedCoroutine(this@updateDialogDismissAction)
            }
        }
    }
