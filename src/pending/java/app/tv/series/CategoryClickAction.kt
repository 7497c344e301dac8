package app.tv.series

/**
 * Binds one category to the click callback so it can run without arguments.
 */
class CategoryClickAction(
    val onCategoryClick: Function1<MovieDetails, Unit>,
    val category: MovieDetails,
) : Function0<Unit> {
    override fun invoke() {
        onCategoryClick.invoke(category)
    }
}
