/*
 * Serves as a one-argument callback with two modes fixed by the constructor that is used. Kind 0
 * takes a MovieItem and hands a FavoriteToggleCoroutine to oe.e_2.c with the stored scope. Kind 1
 * takes a Float, steps a z0_2 state and writes its results back through shared Ref holders. Both
 * modes store their inputs in the same five untyped fields.
 */
package app.movies2

import android.content.Context
import com.selnetia.core_data.repository.playlist.MovieItem
import com.selnetia.smartifyiptvplayer.presentation.movies.FavoriteToggleCoroutine
import com.selnetia.smartifyiptvplayer.presentation.movies.MoviesActivity
import androidx.compose.runtime.MutableState as e2_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope as g0_2
import x.w0_2
import x.x2_2
import x.z0_2

class MovieActionLambda : Function1<Any?, Any?> {
    // Selects which of the two actions invoke performs.
    val kind: Int
    /**
     * The meaning of each field depends on kind, and invoke casts the fields back, so a mismatched
     * kind throws ClassCastException.
     */
    val viewModel: Any?
    val context: Any?
    val scope: Any?
    val hostActivity: Any?
    val onMovieAction: Any?

    constructor(
        scope: g0_2,
        viewModel: e2_2,
        context: Context,
        onMovieAction: e2_2,
        hostActivity: MoviesActivity
    ) {
        val i = 0
        // Kind 0 selects the favorite-toggle branch of invoke.
        this.kind = i
        this.scope = scope
        this.viewModel = viewModel
        this.context = context
        this.onMovieAction = onMovieAction
        this.hostActivity = hostActivity
    }

    constructor(
        state: z0_2,
        previousRef: Ref.ObjectRef<Any?>,
        offsetRef: Ref.FloatRef,
        converter: x2_2,
        changedRef: Ref.BooleanRef
    ) {
        val i = 1
        // Kind 1 selects the float-stepping branch; the fields do not match their names here, for
        // example scope holds the z0_2 state.
        this.kind = i
        this.scope = state
        this.viewModel = previousRef
        this.onMovieAction = offsetRef
        this.context = converter
        this.hostActivity = changedRef
    }

    override fun invoke(movie: Any?): Any? {
        if (kind != 0) {
            val state = this.scope as z0_2
            val previousRef = this.viewModel as Ref.ObjectRef<Any?>
            val offsetRef = this.onMovieAction as Ref.FloatRef
            val converter = this.context as x2_2
            val changedRef = this.hostActivity as Ref.BooleanRef
            val floatValue = movie as Float
            // When z0_2.e yields null, no Ref is changed and invoke returns false.
            val next = z0_2.e(state.e)
            if (next != null) {
                state.f(next)
                // The previous element is combined with next, and the result replaces it for the
                // following call.
                val combined = (previousRef.element as z0_2.a_2).a(next)
                previousRef.element = combined
                offsetRef.element = converter.i(converter.e(combined.a))
                // changedRef is set to the negation of w0_2.a applied to the new offset minus the
                // incoming float.
                changedRef.element = !w0_2.a(offsetRef.element - floatValue)
            }
            // Kind 1 returns a Boolean, while kind 0 returns Unit.
            return next != null
        } else {
            val coroutineScope = this.scope as g0_2
            val viewModelState = this.viewModel as e2_2
            val activityContext = this.context as Context
            val actionState = this.onMovieAction as e2_2
            val activity = this.hostActivity as MoviesActivity
            val item = movie as MovieItem
            // The coroutine receives the view-model state, context, item, action state and
            // activity.
            oe.e_2.c(coroutineScope, ve.b_2.n, null, FavoriteToggleCoroutine(viewModelState, activityContext, item, actionState, activity, null), 2)
            return Unit
        }
    }
}
