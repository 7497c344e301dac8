package app.livetv2

/**
 * Equality and copy cover all four fields, including count and isSpecial.
 */
data class MenuCategory(
    val id: String,
    val name: String,
    val count: Int,
    val isSpecial: Boolean
)
