package app.tv.series

import com.selnetia.core_data.xtream.models.Episode

class EpisodeFocusOrder(
    val index: Int,
    val episodes: List<Episode>,
    val focusRequester: androidx.compose.ui.focus.FocusRequester,
) : Function1<w1.v_2, Unit> {
    /**
     * Only the last entry sets the requester, and an empty list matches no index.
     */
    override fun invoke(focusProperties: w1.v_2) {
        if (index == episodes.size - 1) {
            focusProperties.b(focusRequester)
        }
    }
}
