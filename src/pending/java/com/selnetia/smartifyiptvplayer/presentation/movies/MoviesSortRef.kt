/*
 * Function-reference object that passes a chosen MovieSortMode to setSortMode on its bound
 * MoviesViewModel receiver, with constructor arguments forwarded unchanged.
 */
package com.selnetia.smartifyiptvplayer.presentation.movies

import com.selnetia.core_data.repository.playlist.MovieSortMode
import kotlin.jvm.internal.FunctionReferenceImpl
import app.movies.MoviesViewModel

class MoviesSortRef(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<MovieSortMode, Unit> {
    /**
     * The cast throws ClassCastException unless the boundReceiver given at construction is a
     * MoviesViewModel.
     */
    override operator fun invoke(p1: MovieSortMode) {
        (receiver as MoviesViewModel).setSortMode(p1)
    }
}
