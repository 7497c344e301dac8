/*
 * Holds one category row's id, display name, count and special flag, with no logic of its own.
 */
package app.livetv

data class CategoryUiItem(
    val id: String,
    val name: String,
    val count: Int,
    val isSpecial: Boolean,
)
