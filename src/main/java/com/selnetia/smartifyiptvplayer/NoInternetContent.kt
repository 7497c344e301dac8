package com.selnetia.smartifyiptvplayer

import androidx.compose.runtime.Composable
import app.ui.components.NoInternetContent as NoInternetScreen

@Composable
fun NoInternetContent(activity: NoInternetActivity) {
    // The screen waits for the connection by itself (AutoInternetCheckCoroutine), so it offers
    // the Wi-Fi settings instead of a retry.
    NoInternetScreen(context = activity)
}
