/*
 * Pairs each bare progress fraction with a localized status string and passes both to the
 * two-argument onProgress callback.
 */
package app.playlist.tv

import android.content.Context
import com.selnetia.smartifyiptvplayer.R

internal class AnalysisProgressCallback(private val context: Context, private val onProgress: (String, Float) -> Unit) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        // The string is looked up again on every call rather than cached.
        val state = context.getString(R.string.analysis_downloading)
        onProgress(state, progress)
    }
}
