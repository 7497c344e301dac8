/*
 * Pairs a language code with Int title and flag resource ids.
 */
package app.settings2

data class LanguageOption(
    val code: String,
    val titleRes: Int,
    val flagRes: Int
)
