package app.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/*
 * The app's colours, one of each: a dark screen, lighter cards and dialogs, a blue accent, white
 * text. The screens name them under many names (theme.AccentColor, zb.DialogColors.surface,
 * AppColors.TextPrimary, ...); their imports point here, aliased where the name differs.
 */

val AccentColor = Color(0xFF3D7BFF)
val SecondaryColor = Color(0xFF00BFA6)
val TextPrimary = Color.White
val TextSecondary = Color(0xB3FFFFFF)
val BackgroundColor = Color(0xFF0E1116)
val SurfaceColor = Color(0xFF1A1F27)
val DialogBackground = Color(0xFF222833)
val ErrorColor = Color(0xFFE57373)
val SuccessColor = Color(0xFF66BB6A)
val BackgroundGradient = Brush.verticalGradient(listOf(Color(0xFF18202C), BackgroundColor))

object AppColors {
    val Accent = AccentColor
    @get:JvmName("accentLowercase")
    val accent = AccentColor
    val Primary = AccentColor
    @get:JvmName("primaryLowercase")
    val primary = AccentColor
    val Secondary = SecondaryColor
    val Danger = ErrorColor
    val alert = ErrorColor
    val onDark = ErrorColor
    val logoutText = ErrorColor

    val TextPrimary = app.ui.TextPrimary
    @get:JvmName("textPrimaryLowercase")
    val textPrimary = app.ui.TextPrimary
    val textColor = app.ui.TextPrimary
    val primaryText = app.ui.TextPrimary
    val Content = app.ui.TextPrimary
    val ContentOnHighlight = app.ui.TextPrimary
    val OnAccent = app.ui.TextPrimary
    val ButtonContent = app.ui.TextPrimary
    val onButton = app.ui.TextPrimary
    val iconTint = app.ui.TextPrimary
    val iconColor = app.ui.TextPrimary
    val textSecondary = TextSecondary
    val ContentSecondary = TextSecondary
    val label = TextSecondary
    val neutral = TextSecondary

    val Background = BackgroundColor
    @get:JvmName("backgroundLowercase")
    val background = BackgroundColor
    val ScreenBackground = BackgroundColor
    val BackgroundBrush = BackgroundGradient
    val Card = SurfaceColor
    val Surface = SurfaceColor
    @get:JvmName("surfaceLowercase")
    val surface = SurfaceColor
    val Menu = SurfaceColor
    val panelColor = SurfaceColor
    val drawerBackground = SurfaceColor
    val enabledContainer = SurfaceColor
    val DialogBackground = app.ui.DialogBackground
    val disabledContainer = Color(0xFF2C313A)
}

/** The accent under the name the app.ui components use. */
val PrimaryColor = AccentColor
