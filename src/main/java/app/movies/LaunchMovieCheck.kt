/*
 * Serves as a no-argument click handler. In the given scope, it opens the movie only when the
 * device has full internet access, and otherwise sets the shared no-internet flag.
 */
package app.movies

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.MovieItem
import com.selnetia.core_data.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchMovieCheck(
    private val scope: CoroutineScope,
    private val context: Context,
    private val onMovieClick: (MovieItem) -> Unit,
    private val movie: MovieItem,
    private val noInternetFlag: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            try {
                val hasFullInternet = NetworkUtils.hasFullInternetAccess(context)
                if (hasFullInternet) {
                    onMovieClick(movie)
                } else {
                    noInternetFlag.value = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
