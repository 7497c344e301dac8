package app.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Typography

fun buildTypography(langCode: String?): Typography {
    // Only fa and ar get their own family; every other code, including empty, falls back to the
    // default. No font files ship, so both use the system sans-serif, whose fallback chain holds
    // the Arabic script.
    val fontFamily: FontFamily = when (langCode) {
        "fa" -> FontFamily.SansSerif
        "ar" -> FontFamily.SansSerif
        else -> FontFamily.Default
    }
    val text = FontWeight.Black
    // Fifteen styles in fixed order, displayLarge to labelSmall; the three body styles keep the
    // default weight.
    return Typography(
        TextStyle(fontSize = 57.sp, fontWeight = text, fontFamily = fontFamily),
        TextStyle(fontSize = 45.sp, fontWeight = text, fontFamily = fontFamily),
        TextStyle(fontSize = 36.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily),
        TextStyle(fontSize = 32.sp, fontWeight = text, fontFamily = fontFamily),
        TextStyle(fontSize = 28.sp, fontWeight = FontWeight.ExtraBold, fontFamily = fontFamily),
        TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily),
        TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily),
        TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold, fontFamily = fontFamily),
        TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily),
        TextStyle(fontSize = 16.sp, fontWeight = null, fontFamily = fontFamily),
        TextStyle(fontSize = 14.sp, fontWeight = null, fontFamily = fontFamily),
        TextStyle(fontSize = 12.sp, fontWeight = null, fontFamily = fontFamily),
        TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily),
        TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily),
        TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily)
    )
}
