/*
 * Draws one device row. It looks up the device by index, builds a click action that marks that
 * device as selected, and attaches the shared focus requester to the first row only.
 */
package accounts

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester

internal class DeviceListItemContent(
    private val devices: List<com.selnetia.core_data.api.internal.login.DeviceSummary>,
    private val autoFocus: Boolean,
    private val focusRequester: androidx.compose.ui.focus.FocusRequester,
    private val selectedState: androidx.compose.runtime.MutableState<com.selnetia.core_data.api.internal.login.DeviceSummary?>
) {

    @androidx.compose.runtime.Composable
    operator fun invoke(
        scope: androidx.compose.foundation.lazy.LazyItemScope,
        index: Int
    ) {
        // The index must be below devices.size, which holds because the builder passes count =
        // devices.size.
        val device = devices[index]
        // Keyed on the device, so the action is rebuilt only when this row's device changes.
        val onClick = remember(device) {
            SelectDeviceAction(device, selectedState)
        }
        // Only index 0 carries the requester, so requesting focus on it lands on the top row.
        val modifier = if (index == 0)
            Modifier.focusRequester(focusRequester)
        else
            Modifier

        DeviceItem(
            device = device,
            onRemove = onClick,
            isLoading = autoFocus,
            modifier = modifier
        )
    }
}
