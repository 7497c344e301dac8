/*
 * Lays out the devices screen in a full-size Box from the activity's device list and two progress
 * flags, then overlays a toast driven by statusMessage. Taps go back to the activity: back ends
 * the task's activities and terminate goes through terminateDevice.
 */
package com.selnetia.smartifyiptvplayer.presentation.devices

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.CustomToast
import app.ui.components.ToastState
import app.actions.DevicesScreen

@Composable
fun DevicesScreenContent(
    activity: DevicesActivity,
    languageCode: String,
    isTv: Boolean
) {
    Box(modifier = Modifier.fillMaxSize()) {
        val deviceList = activity.devices.value
        // Loading shows while either is set: refreshing false with isBusy true still shows it.
        val progress = activity.isRefreshing.value || activity.isBusy.value
        // TV and non-TV get the same screen, list, flag and terminate action.
        if (isTv) {
            DevicesScreen(
                isLoadingDevices = progress,
                devices = deviceList,
                onBack = { activity.finishAffinity() },
                onTerminateClick = { activity.terminateDevice(it) }
            )
        } else {
            DevicesScreen(
                onBack = { activity.finishAffinity() },
                onTerminateClick = { device -> activity.terminateDevice(device) },
                devices = deviceList,
                isLoadingDevices = progress
            )
        }
        // Dismissing keeps the message and type and only clears visible, so the toast text stays
        // set while it hides.
        CustomToast(
            toastState = activity.statusMessage.value,
            onDismiss = { activity.statusMessage.value =
                ToastState(
                    message = activity.statusMessage.value.message,
                    type = activity.statusMessage.value.type,
                    visible = false)
            }
        )
    }
}
