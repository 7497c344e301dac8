/*
 * Function-reference object that passes a nullable MovieItem to selectMovie on its bound
 * MoviesViewModel receiver, with constructor arguments forwarded unchanged.
 */
package com.selnetia.smartifyiptvplayer.presentation.movies

import com.selnetia.core_data.repository.playlist.MovieItem
import kotlin.jvm.internal.FunctionReferenceImpl
import app.movies.MoviesViewModel

class MoviesItemRef(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<MovieItem?, Unit> {
    /**
     * A null item goes through as is. The cast throws unless the bound receiver is a
     * MoviesViewModel.
     */
    override operator fun invoke(p1: MovieItem?) {
        (receiver as MoviesViewModel).selectMovie(p1)
    }
}
