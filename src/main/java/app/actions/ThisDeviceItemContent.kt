/*
 * Renders the current-device entry of the device list: a bold accent "this device" caption, then a
 * DeviceItem marked current, which shows the online label and no delete button. As an extension of
 * LazyItemScope, it can only be called inside a lazy list item, as DevicesScreen does.
 */
package app.actions

import app.ui.AccentColor as ColorPrimary
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnetia.core_data.api.internal.login.DeviceManageItem
import com.selnetia.smartifyiptvplayer.R

@Composable
fun LazyItemScope.ThisDeviceItem(device: DeviceManageItem) {
    // Highlighted "This Device" label
    Text(
        stringResource(R.string.this_device_label),
        color = ColorPrimary,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(bottom = 8.dp)
    )
    // The no-op callback is never invoked, because DeviceItem draws no delete button when
    // isCurrent is true.
    DeviceItem(
        device = device,
        isCurrent = true,
        onTerminate = { /* No termination for current device */ }
    )
}
