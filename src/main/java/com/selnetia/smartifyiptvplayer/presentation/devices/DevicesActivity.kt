/*
 * Shows the account's device list with a way to terminate a device, in the saved app language.
 * Four observable state fields are read by the composables; the list is fetched once in onCreate
 * by FetchDevicesCoroutine on the IO dispatcher, after the content is set, so the screen appears
 * before the data does. Terminating goes through terminateDevice, which uses isBusy to refuse
 * overlapping requests.
 */
package com.selnetia.smartifyiptvplayer.presentation.devices

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.lifecycleScope
import app.devices.callbacks.FetchDevicesCoroutine
import app.devices.callbacks.TerminateDeviceCoroutine
import app.immersive.FullscreenActivity2 as FullscreenActivity
import app.lifecycle.ActivityObserver
import app.ui.components.MessageType
import app.ui.components.ToastState
import com.selnetia.core_data.api.internal.login.DeviceManageItem
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.core_data.util.DeviceInfoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class DevicesActivity : FullscreenActivity() {

    /**
     * isRefreshing and isBusy are merged into one loading flag by DevicesScreenContent.
     */
    val isRefreshing = mutableStateOf(false)
    val isBusy = mutableStateOf(false)
    val devices = mutableStateOf(emptyList<DeviceManageItem>())
    /**
     * Starts hidden, with empty text.
     */
    val statusMessage = mutableStateOf(ToastState("", MessageType.SUCCESS, false))

    /**
     * lifecycleScope runs on the main dispatcher, so this can be called from IO coroutines and the
     * state write still happens on the main thread; the launch is dropped if the activity is
     * destroyed.
     */
    fun showStatus(message: String, type: MessageType) {
        lifecycleScope.launch {
            statusMessage.value = ToastState(message, type, true)
        }
    }

    // Ignored while another request is still running
    fun terminateDevice(item: DeviceManageItem) {
        if (isBusy.value) {
            return
        }
        // Set before launching, so a second tap arriving before the coroutine starts is already
        // rejected.
        isBusy.value = true
        lifecycleScope.launch(Dispatchers.IO) {
            TerminateDeviceCoroutine(this@DevicesActivity, item)()
        }
    }

    /**
     * This runs before onCreate. It applies the saved language, or "en" if none is saved, to the
     * context and layout direction, and also sets the process-wide default Locale.
     */
    override fun attachBaseContext(newBase: Context) {
        val savedLanguage = LanguagePreferenceManager.getSavedLanguage(newBase)
        val locale = Locale(savedLanguage ?: "en")
        Locale.setDefault(locale)
        val configuration: Configuration = newBase.resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        val context = newBase.createConfigurationContext(configuration)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(ActivityObserver(this))
        enableEdgeToEdge()

        val languageCode = LanguagePreferenceManager.getSavedLanguage(this) ?: "en"
        // Only "fa" and "ar" switch Compose to right-to-left; every other code, including the "en"
        // fallback, stays left-to-right.
        val isRtl = languageCode in listOf("fa", "ar")
        val isTv = DeviceInfoProvider(this).isTv()

        setContent {
            val direction = if (isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr
            CompositionLocalProvider(LocalLayoutDirection provides direction) {
                DevicesScaffoldContent(
                    activity = this@DevicesActivity,
                    languageCode = languageCode,
                    isTv = isTv
                )
            }
        }

        lifecycleScope.launch(Dispatchers.IO) {
            FetchDevicesCoroutine(this@DevicesActivity).run()
        }
    }
}
