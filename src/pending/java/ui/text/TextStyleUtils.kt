/*
 * Returns true unless the platform paragraph mode, wrapped in FontWeightValue, has value 1; a
 * missing platform or paragraph style gives true.
 */
package ui.text

import androidx.compose.ui.text.EmojiSupportMatch as FontWeightValue
import androidx.compose.ui.text.TextStyle as TextStyleConfig

object TextStyleUtils {

    fun isRegularWeight(textStyle: TextStyleConfig): Boolean {

        val weightValue =
            textStyle.platformStyle
                ?.paragraphStyle
                ?.let { FontWeightValue(it.mode) }

        val isLight = weightValue?.value == 1

        return !isLight
    }
}
