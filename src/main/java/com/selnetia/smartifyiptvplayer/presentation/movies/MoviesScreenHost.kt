/*
 * Wraps the movies screen content in the themed scaffold, aliased here as TitledScaffold, and
 * passes the same title to both.
 */
package com.selnetia.smartifyiptvplayer.presentation.movies

import androidx.compose.runtime.Composable
import app.ui.AppTheme as TitledScaffold

class MoviesScreenHost(
    private val activity: MoviesActivity,
    private val title: String
) {

    @Composable
    operator fun invoke() {
        TitledScaffold(title) {
            MoviesScreenContent(activity, title)()
        }
    }
}
