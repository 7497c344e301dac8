package app.ui

import android.content.res.Configuration
import android.view.View
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import java.util.Locale

/**
 * The app's theme wrapper, which the screens call under many names (ScreenWrapper, AppTheme,
 * LocalizedTheme, TitledContent...): a dark Material theme with the typography of [language].
 * Most Activities apply the saved language in attachBaseContext; Splash and No internet apply it
 * here, to the Activity's resources (its getString texts too) and to the layout's direction.
 */
@Composable
fun AppTheme(language: String, content: @Composable () -> Unit) {
    val resources = LocalContext.current.resources
    // Applied once per language: another Activity may have set it on the shared configuration
    // already, without its texts.
    remember(language) {
        val locale = Locale(language)
        val config = Configuration(resources.configuration).apply { setLocale(locale); setLayoutDirection(locale) }
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }
    val rtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    CompositionLocalProvider(LocalLayoutDirection provides if (rtl) LayoutDirection.Rtl else LayoutDirection.Ltr) {
        MaterialTheme(colorScheme = darkColorScheme(), typography = buildTypography(language), content = content)
    }
}
