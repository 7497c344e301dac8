/*
 * Clears the overflow flag whenever the card is collapsed; while expanded, it leaves the flag
 * unchanged.
 */
package news.tv

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.NewsCardEffect(isExpanded: MutableState<Boolean>, isOverflowing: MutableState<Boolean>): Unit {
    if (!isExpanded.value) {
        isOverflowing.value = false
    }
}
