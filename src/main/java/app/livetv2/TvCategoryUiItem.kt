/*
 * Display model for one category tile, holding its id, name, item count and a special flag.
 */
package app.livetv2

data class TvCategoryUiItem constructor(
    val id: String,
    val name: String,
    val count: Int,
    val isSpecial: Boolean,
)
