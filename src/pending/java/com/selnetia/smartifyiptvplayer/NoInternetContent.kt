package com.selnetia.smartifyiptvplayer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import screens.NoInternetScreen

@Composable
fun NoInternetContent(activity: NoInternetActivity) {
    // Remembered per activity, so NoInternetScreen keeps a stable retry callback.
    val retryAction = remember(activity) { { activity.retry() } }

    NoInternetScreen(onRetry = retryAction)
}
