package com.selnetia.smartifyiptvplayer.presentation.devices

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.CustomToast
import app.ui.components.ToastState
import devices.tv.screen.DevicesTvScreen
import app.actions.DevicesScreen

@Composable
fun DevicesScreenContent(
    activity: DevicesActivity,
    languageCode: String,
    isTv: Boolean
) {
    Box(modifier = Modifier.fillMaxSize()) {
        val deviceList = activity.devices.value
        // One loading flag covers both a list refresh and a pending termination.
        val progress = activity.isRefreshing.value || activity.isBusy.value
        // TV and non-TV use different screens, but both get the same list, flag and terminate
        // action.
        if (isTv) {
            DevicesTvScreen(
                languageCode = languageCode,
                isBusy = progress,
                devices = deviceList,
                onBack = { activity.finishAffinity() },
                onTerminate = { activity.terminateDevice(it) }
            )
        } else {
            DevicesScreen(
                onBack = { activity.finishAffinity() },
                onDeviceClick = { device -> activity.terminateDevice(device) },
                devices = deviceList,
                isLoading = progress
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
