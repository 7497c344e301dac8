/*
 * Produces a State reporting whether EmojiCompat has finished loading, and records a final state
 * in emojiLoaded once initialization succeeds or fails.
 */
package ui.text

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.emoji2.text.EmojiCompat

class EmojiLoadedState {

    var emojiLoaded: State<Boolean>? = null

    fun loadEmojiState(): State<Boolean> {
        val emojiCompat = EmojiCompat.get()

        // When loading is already complete, this returns a constant true and registers no
        // callback.
        if (emojiCompat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return ConstantState(true)
        }

        val stateHolder = mutableStateOf(false)

        // Otherwise the returned state starts false and becomes true from this callback.
        emojiCompat.registerInitCallback(object : EmojiCompat.InitCallback() {

            override fun onFailed(throwable: Throwable?) {
                emojiLoaded = LoadFailedState
            }

            override fun onInitialized() {
                stateHolder.value = true
                emojiLoaded = ConstantState(true)
            }
        })

        return stateHolder
    }
}
