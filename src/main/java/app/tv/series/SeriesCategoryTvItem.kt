/*
 * Immutable category value; as a data class it compares equal by all four fields.
 */
package app.tv.series

data class SeriesCategoryTvItem(
    val id: String,
    val name: String,
    val count: Int,
    val isSpecial: Boolean
)
