package ui

import app.tv.movies.MovieCategoryTvItem
import com.selnetia.smartifyiptvplayer.presentation.movies.MoviesActivity

/** The TV movies screen's category choice: the view model selects the category with that id. */
class VisibilityToggle(private val activity: MoviesActivity, @Suppress("UNUSED_PARAMETER") kind: Int) : (MovieCategoryTvItem) -> Unit {
    override fun invoke(category: MovieCategoryTvItem) {
        val viewModel = activity.viewModel.value
        viewModel.state.value.categories.firstOrNull { it.id == category.categoryId }?.let(viewModel::selectCategory)
    }
}
