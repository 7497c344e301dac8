package app.tv.series

import android.view.KeyEvent

class BackPressHandler(
    private val onBackPressed: () -> Unit,
    private val isHandled: androidx.compose.runtime.MutableState<Boolean>
) : (j2.b_2) -> Boolean {
    override fun invoke(keyEvent: j2.b_2): Boolean {
        val event = keyEvent.a
        // Back key events are never consumed here; every other key runs onBackPressed before the
        // checks below.
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            false
        } else {
            onBackPressed()
            if (j2.c_2.c(event) != 2) {
                false
            } else if (!SeriesPlayerScreenHelpers.getFlag(isHandled)) {
                SeriesPlayerScreenHelpers.setFlag(isHandled, true)
                true
            } else {
                false
            }
        }
    }
}
