/*
 * Hosts the settings screen. The base context is rebuilt in the saved language, and onCreate
 * closes the screen when the lazily computed start status is -1. Otherwise it composes either a TV
 * layout or a standard layout over the same view model state. Both layouts share one toast state,
 * which view model events and the callback objects write; only the standard layout uses the
 * loading flag. The callback objects hold the activity and reach the view model through it, and
 * onResume refreshes device counts each time the screen comes back.
 */
package com.selnetia.smartifyiptvplayer.presentation.settings

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.immersive.FullscreenActivity2
import app.settings.SettingsViewModelFactory
import app.settings.fetchDeviceCounts
import app.settings.performLogout
import appsettings.SettingsInitializer
import app.settings.SettingsViewModel
import appsettings.createLanguageItems
import appsettings.getLanguageListener
import backpress.BackPressHandler
import app.ui.components.CustomToast
import app.ui.components.MessageType
import app.ui.components.ToastState
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.core_data.util.DeviceInfoProvider
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale
import app.ui.AppTheme as SettingsScreenScaffold
import settings.SettingsContent
import app.settings2.SettingsLanguageItem
import app.settings2.TvSettingsUiState

class SettingsActivity : FullscreenActivity2() {

    /**
     * The factory is built on the first access of viewModel. That happens in composition or
     * onResume, after onCreate has already read initialStatus, so the status is known before any
     * view model exists.
     */
    val viewModel: SettingsViewModel by viewModels { SettingsViewModelFactory(applicationContext, initialStatus) }
    /**
     * Computed once, on first read; the value -1 makes onCreate show an error and finish.
     */
    private val initialStatus: Int by lazy(SettingsInitializer(this, DEFAULT_VALUE))

    override fun attachBaseContext(newBase: Context) {
        // Runs before onCreate, so every resource lookup in this activity uses the saved language;
        // with none saved it falls back to "en".
        val lang = LanguagePreferenceManager.getSavedLanguage(newBase) ?: "en"
        val locale = Locale(lang)
        // Also changes the process-wide default locale, which affects locale-dependent formatting
        // outside this activity too.
        Locale.setDefault(locale)
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(locale)
        // Derives left-to-right or right-to-left from the locale for anything that reads the
        // configuration's layout direction.
        config.setLayoutDirection(locale)
        // createConfigurationContext returns a new context built from the edited copy, so
        // newBase's own configuration is left as it was.
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the status check, so it is in place even on the path that finishes at
        // once.
        onBackPressedDispatcher.addCallback(BackPressHandler(this))
        // Returning here skips setContent, so nothing is composed for a failed start.
        if (initialStatus == -1) {
            Toast.makeText(
                this,
                getString(R.string.error_load_settings),
                Toast.LENGTH_LONG
            ).show()
            finish()
            return
        }

        val lang = LanguagePreferenceManager.getSavedLanguage(this) ?: "en"
        // Only "fa" and "ar" count as right-to-left; any other saved code, for example "he", lays
        // out left-to-right here.
        val isRtl = lang in listOf("fa", "ar")
        val layoutDirection = if (isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr

        setContent {
            val context = LocalContext.current
            // Checked once and kept across recompositions.
            val isTv = remember { DeviceInfoProvider(context).isTv() }
            // Overrides the direction Compose would take from the configuration, so the composed
            // UI follows the two-code list above rather than the locale.
            CompositionLocalProvider(
                LocalLayoutDirection provides layoutDirection
            ) {
                SettingsScreenScaffold(lang) {
                    // Each uiState emission recomposes this block.
                    val state by viewModel.uiState.collectAsState()
                    val showLoadingDialog = remember { mutableStateOf(false) }
                    val status = remember {
                        mutableStateOf(
                            ToastState(
                                message = "",
                                type = MessageType.SUCCESS,
                                visible = false
                            )
                        )
                    }
                    // Keyed on Unit, so the collector starts once and lives as long as this
                    // composition.
                    LaunchedEffect(Unit) {
                        // collectLatest cancels the handling of an event when a newer one arrives,
                        // so only the newest message survives the 100 ms pause. Every event is
                        // shown as a success message.
                        viewModel.events.collectLatest { messageResId ->
                            val oldStatus = status.value
                            // Hide a toast that is still shown before showing the next message
                            if (oldStatus.visible) {
                                status.value = oldStatus.hide()
                                // The short gap puts a hidden state between two messages, so the
                                // toast state changes twice rather than being swapped in one step.
                                delay(100)
                            }
                            status.value = ToastState(
                                message = getString(messageResId),
                                type = MessageType.SUCCESS,
                                visible = true
                            )
                        }
                    }

                    Box(modifier = Modifier.fillMaxSize()) {
                        // TV devices get the TV layout with navigation callbacks. Other devices
                        // get SettingsContent with dialog callbacks and the loading flag.
                        if (isTv) {
                            // The TV state copies the first eleven component functions of state,
                            // matched by position, so the property order of both types must line
                            // up.
                            SettingsLanguageItem(
                                currentLanguage = lang,
                                state = TvSettingsUiState(
                                    state.component1(),
                                    state.component2(),
                                    state.component3(),
                                    state.component4(),
                                    state.component5(),
                                    state.component6(),
                                    state.component7(),
                                    state.component8(),
                                    state.component9(),
                                    state.component10(),
                                    state.component11()
                                ),
                                callbacks = SettingsNavigationCallbacks(
                                    activity = this@SettingsActivity,
                                    statusState = status,
                                ),
                                createItems = remember(this@SettingsActivity) {
                                    // Keyed on the activity, so the item list is built once per
                                    // activity instance.
                                    createLanguageItems(this@SettingsActivity)
                                }
                            )
                        } else {
                            // showLoadingDialog is read by value here, so a write from the
                            // callbacks or the language listener recomposes the content.
                            SettingsContent(
                                state = state,
                                showLoadingDialog = showLoadingDialog.value,
                                callbacks = SettingsDialogCallbacks(
                                    activity = this@SettingsActivity,
                                    loadingState = showLoadingDialog,
                                    messageState = status
                                ),
                                actionListener = remember(this@SettingsActivity) {
                                    // Shares the loading flag with the dialog callbacks and with
                                    // retryFactory, which clears it.
                                    getLanguageListener(
                                        context = this@SettingsActivity,
                                        showLoadingDialog = showLoadingDialog
                                    )
                                },
                                retryFactory = {
                                    showLoadingDialog.value = false
                                }
                            )
                        }
                        // Drawn after either layout in the Box, so it is stacked on top. Its
                        // dismiss replaces the state with the result of hide().
                        CustomToast(status.value) {
                            status.value = status.value.hide()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, in viewModelScope on the IO dispatcher, so the fetch outlives the
        // activity and the counts refresh each time the screen returns.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.fetchDeviceCounts()
        }
    }

    /**
     * Called from SettingsNavigationCallbacks.signOut, which passes the activity itself.
     */
    fun resetSettings(activity: SettingsActivity) {
        // isLoggingOut is set before the logout starts. lifecycleScope cancels the logout if the
        // activity is destroyed.
        activity.viewModel.mutableUiState.update { it.copy(isLoggingOut = true) }
        activity.lifecycleScope.launch {
            activity.performLogout()
        }
    }

    companion object {
        /** No playlist: the start value that closes the screen. */
        const val DEFAULT_VALUE = 0
    }
}
