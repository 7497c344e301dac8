package app.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/**
 * The app's theme wrapper, which the screens call under many names (ScreenWrapper, AppTheme,
 * LocalizedTheme, TitledContent...): a dark Material theme with the typography of [language].
 * Right to left for fa and ar comes from the locale each Activity applies in attachBaseContext.
 */
@Composable
fun AppTheme(language: String, content: @Composable () -> Unit) =
    MaterialTheme(colorScheme = darkColorScheme(), typography = buildTypography(language), content = content)
