package backpress

import androidx.activity.OnBackPressedCallback
import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsActivity

/** Back on the settings screen: its transient state is cleared and the screen closes. */
class BackPressHandler(private val activity: SettingsActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.viewModel.resetTransientState()
        activity.finish()
    }
}
