/*
 * Renders one movie grid cell: a Box node holding MovieCard and a menu whose open flag is
 * remembered per cell. The click, long-press and dismiss callbacks are built by
 * MovieConnectivityCheckLauncher, MovieLongPressAction and CloseMovieMenuAction. Each is cached in
 * its own replace group and rebuilt only when its keys change. The menu content receives the
 * movie, the selection holder, the toggle and play callbacks, the UI state and the scope.
 */
package app.movies

import android.content.Context
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import com.selnetia.core_data.repository.playlist.MovieItem
import kotlinx.coroutines.CoroutineScope

internal class MovieListItemContent(
    private val movies: List<MovieItem>,
    private val state: MoviesUiState,
    private val scope: CoroutineScope,
    private val context: Context,
    private val onMovieClick: (MovieItem) -> Unit,
    private val showNoInternet: MutableState<Boolean>,
    private val onToggle: () -> Unit,
    private val onPlay: (MovieItem) -> Unit,
    private val selectedState: MutableState<MovieItem?>
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(itemScope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        // When the low two bits of changed are clear, the composer is asked about itemScope and
        // records 4 if it changed or 2 if not; otherwise changed is kept as passed.
        var flags = if ((changed and 6) == 0) {
            (if (composer.changed(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        // The same is done for index in bits 0x30: 32 if it changed, 16 if not.
        if ((changed and 0x30) == 0) {
            flags = flags or (if (composer.changed(index)) 32 else 16)
        }
        // shouldExecute is told that nothing changed only when flags masked with 0x93 equal 146.
        // For example, changed 0 with both arguments unchanged gives 2 or 16 = 18, which is not
        // 146, so the cell runs.
        if (composer.shouldExecute((flags and 0x93) != 146, flags and 1)) {
            // movies must hold at least as many items as the grid shows, or this lookup throws.
            val movie = movies[index]
            composer.startReplaceGroup(-1236596372)
            composer.startReplaceGroup(652844040)
            // The menu flag starts as false, and the same holder is returned on every later pass
            // for this cell.
            var menuState = composer.rememberedValue()
            if (menuState === Composer.Empty) {
                menuState = mutableStateOf(false)
                composer.updateRememberedValue(menuState)
            }
            val menuExpanded = menuState as MutableState<Boolean>
            composer.endReplaceGroup()

            // Box layout node around the card and its dropdown menu
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val keyHash = composer.compositeKeyHash
            val localMap = composer.currentCompositionLocalMap
            val modifier = composer.materializeModifier(Modifier)
            val factory = ComposeUiNode.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // The node is created on first insertion; later passes reuse it, and only the setters
            // below update it.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            // The key hash is written to the node only when inserting or when it differs from the
            // remembered copy.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash)
                composer.apply(keyHash, ComposeUiNode.SetCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)

            val selectedMovie = state.selectedMovie
            // Selection compares dbId, so another MovieItem object with the same dbId still counts
            // as selected; a null selection marks no cell.
            val isSelected = selectedMovie != null && selectedMovie.dbId == movie.dbId

            composer.startReplaceGroup(-1718099857)
            // Using or instead of || makes all four changed calls run, so every key slot is
            // updated even after an earlier one reports a change.
            val clickKeysChanged = composer.changedInstance(scope) or composer.changedInstance(context) or
                composer.changed(onMovieClick) or composer.changedInstance(movie)
            var clickAction = composer.rememberedValue()
            if (clickKeysChanged || clickAction === Composer.Empty) {
                clickAction = MovieConnectivityCheckLauncher(scope, context, onMovieClick, movie, showNoInternet)
                composer.updateRememberedValue(clickAction)
            }
            val onClick = clickAction as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(-1718074877)
            // menuExpanded is not a key because it is the same remembered holder for this cell on
            // every pass.
            val stateChanged = composer.changedInstance(state)
            var longPressAction = composer.rememberedValue()
            if (stateChanged || longPressAction === Composer.Empty) {
                longPressAction = MovieLongPressAction(state, menuExpanded)
                composer.updateRememberedValue(longPressAction)
            }
            val onLongPress = longPressAction as () -> Unit
            composer.endReplaceGroup()

            MovieCard(movie, isSelected, onClick, onLongPress, composer, 0)

            // Reading the flag here subscribes this cell, so opening or closing the menu
            // recomposes it.
            val expanded = menuExpanded.value
            composer.startReplaceGroup(-1718068839)
            var dismissAction = composer.rememberedValue()
            // The dismiss action depends only on that holder, so it is built once and reused.
            if (dismissAction === Composer.Empty) {
                dismissAction = CloseMovieMenuAction(menuExpanded)
                composer.updateRememberedValue(dismissAction)
            }
            val onDismissMenu = dismissAction as () -> Unit
            composer.endReplaceGroup()

            // a1.x_2.a receives the current expanded flag, the dismiss action and, through
            // l1.h_2.c, a MovieMenuContent built for this movie with the shared selection,
            // callbacks, state and scope.
            a1.x_2.a(
                expanded,
                onDismissMenu,
                null,
                0L,
                null,
                null,
                null,
                0L,
                0.0f,
                0.0f,
                l1.h_2.c(
                    -88927487,
                    MovieMenuContent(context, movie, menuExpanded, selectedState, onToggle, onPlay, state, scope),
                    composer
                ),
                composer,
                48,
                2044
            )
            // endNode closes the Box node and endReplaceGroup closes the outer group, in reverse
            // order of opening; dropping either leaves the groups unbalanced.
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
