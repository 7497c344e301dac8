package app.livetv2

/**
 * Equality and copy cover all four fields, including count and isDefault (the FAV and ALL
 * entries every list starts with).
 */
data class MenuCategory(
    val count: Int,
    val categoryId: String,
    val categoryName: String,
    val isDefault: Boolean
)
