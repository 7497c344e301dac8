/*
 * Function-reference object that takes a CategoryUiItem and hands it to selectCategory on its
 * bound receiver. All six constructor arguments go unchanged to FunctionReferenceImpl.
 */
package com.selnetia.smartifyiptvplayer.presentation.movies

import kotlin.jvm.internal.FunctionReferenceImpl
import app.livetv.CategoryUiItem
import app.movies.MoviesViewModel

class MoviesEventRef(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<CategoryUiItem, Unit> {

    /**
     * receiver is the boundReceiver given at construction, and the cast throws ClassCastException
     * unless it is a MoviesViewModel.
     */
    override operator fun invoke(p1: CategoryUiItem) {
        (receiver as MoviesViewModel).selectCategory(p1)
    }
}
