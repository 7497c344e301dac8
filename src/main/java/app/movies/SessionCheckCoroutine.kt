package app.movies

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Vérifie la session toutes les 30 s tant que la coroutine est active ; si elle est invalide, on relance
 * l'activité de lancement de l'application et on ferme l'activité courante. Aucune vérification n'a lieu
 * tant que isParentalUnlocked vaut vrai.
 */
suspend fun checkSessionLoop(
    scope: CoroutineScope,
    context: Context,
    isParentalUnlocked: MutableState<Boolean>
) {
    val sessionRepo = SessionRepository(context)
    while (scope.isActive) {
        try {
            // A valid session leaves the loop polling.
            if (!isParentalUnlocked.value && sessionRepo.checkSession() is SessionRepository.SessionResult.Invalid) {
                val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.apply {
                    setFlags(268468224)
                }
                context.startActivity(launchIntent)
                (context as? Activity)?.finish()
                // Polling stops after one restart, so it is never launched twice.
                break
            }
        } catch (e: Exception) {
            // A failed check is logged and tried again after the usual 30 s wait.
            e.printStackTrace()
        }
        delay(30000L)
    }
}
