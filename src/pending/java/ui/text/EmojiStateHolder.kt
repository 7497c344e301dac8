/*
 * Shared emoji state; emojiLoaded stays null unless EmojiCompat is configured.
 */
package ui.text

import androidx.emoji2.text.EmojiCompat

val emojiState = EmojiLoadedState().apply {
    emojiLoaded = if (EmojiCompat.isConfigured()) loadEmojiState() else null
}
