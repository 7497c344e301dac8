/*
 * Pairs a language code with its title string and flag drawable resources.
 */
package app.flow

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class LanguageOption(
    val code: String,
    @StringRes val titleRes: Int,
    @DrawableRes val flagRes: Int
)
