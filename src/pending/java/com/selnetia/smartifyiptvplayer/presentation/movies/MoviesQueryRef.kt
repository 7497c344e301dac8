/*
 * Function-reference object that sends each search string to onSearchQuery on its bound
 * MoviesViewModel receiver.
 */
package com.selnetia.smartifyiptvplayer.presentation.movies

import kotlin.jvm.internal.FunctionReferenceImpl
import app.movies.MoviesViewModel

class MoviesQueryRef(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<String, Unit> {

    /**
     * The cast throws ClassCastException unless the bound receiver is a MoviesViewModel.
     */
    override operator fun invoke(p1: String) {
        (receiver as MoviesViewModel).onSearchQuery(p1)
    }
}
