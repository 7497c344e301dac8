/*
 * A composable lambda that formats the search_in string resource with the current category name
 * and passes it, together with Color.Gray and n8.w2_2.d(14), to a1.b6_2.b.
 */
package app.movies

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.livetv.MenuCategory
import com.selnetia.smartifyiptvplayer.R

internal class SearchHeaderText(
    private val searchState: MutableState<MenuCategory?>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer is skipping, the earlier
        // output is kept.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A null category still formats the resource, using an empty name.
            val name = searchState.value?.categoryName ?: ""
            a1.b6_2.b(
                oe.l_2.c(R.string.search_in, arrayOf<Any>(name), composer),
                null,
                Color.Gray,
                n8.w2_2.d(14),
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                3456,
                0,
                131058
            )
        }
    }
}
