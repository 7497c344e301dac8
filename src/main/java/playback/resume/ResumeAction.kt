/*
 * A function object whose branch is chosen by kind; it casts the captured value and shared state
 * to the types that branch needs. Kind 0 registers an observer for the session held in state and
 * returns a SessionDisposable that later removes it and closes that session. Other kinds return
 * Unit after their side effects.
 */
package playback.resume

import playback.resume2.SessionLifecycleObserver as SessionObserver
import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.core_data.repository.playback.PlaybackProgressSession

// kind 0 binds the session to the owner's lifecycle; any other kind applies a new language.
internal class ResumeAction(
    private val captured: Any,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(newLangCode: Any?): Any? = when (kind) {
        0 -> {
            // A captured value that is not a LifecycleOwner throws ClassCastException here.
            val owner = captured as LifecycleOwner
            val session = state.value as PlaybackProgressSession?
            val observer = SessionObserver(session)
            owner.lifecycle.addObserver(observer)
            SessionDisposable(owner, observer, session)
        }

        else -> {
            val context = captured as Context
            // The argument must be a non-null String; anything else throws on this cast.
            val langCode = newLangCode as String
            LanguagePreferenceManager.saveLanguage(context, langCode)
            // Written before recreate, so the state is false when the activity restarts.
            state.value = false
            (context as? Activity)?.recreate()
            Unit
        }
    }
}
