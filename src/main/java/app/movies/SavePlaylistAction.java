/*
 * Reads a PlaylistEntity from a state. If one is present, it launches a coroutine on the IO
 * dispatcher that calls MovieFavoriteToggleCoroutineKt.toggleMovieFavorite with the context, the
 * MoviesUiState, the entity's id, the update state and the ack callback. invoke returns right
 * after the launch without waiting for the work. With no entity nothing is launched, and an
 * exception while reading or launching is printed and swallowed.
 */
package app.movies;

import android.content.Context;

import com.selnetia.core_data.database.models.PlaylistEntity;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SavePlaylistAction implements Function0<Unit> {
    public final Context error;
    public final androidx.compose.runtime.MutableState tip;
    public final kotlinx.coroutines.CoroutineScope type;
    public final MoviesUiState value;
    public final androidx.compose.runtime.MutableState update;
    /**
     * Only passed through to the coroutine; invoke itself never calls it.
     */
    public final Function0 ack;

    public SavePlaylistAction(androidx.compose.runtime.MutableState mutableState, kotlinx.coroutines.CoroutineScope coroutineScope, Context context, MoviesUiState moviesUiState, androidx.compose.runtime.MutableState mutableState2, Function0 function0) {
        this.tip = mutableState;
        this.type = coroutineScope;
        this.error = context;
        this.value = moviesUiState;
        this.update = mutableState2;
        this.ack = function0;
    }

    @Override
    public final Unit invoke() {
        MutableState state = this.tip;
        kotlinx.coroutines.CoroutineScope coroutineScope = this.type;
        Context context = this.error;
        MoviesUiState moviesUiState = this.value;
        androidx.compose.runtime.MutableState mutableState = this.update;
        Function0 function0 = this.ack;
        try {
            PlaylistEntity playlistEntity = (PlaylistEntity) state.getValue();
            if (playlistEntity != null) {
                // Only the int id is captured by the lambda, not the entity, so a later change to
                // the state does not affect this launch.
                int id = playlistEntity.getId();
                // Failures inside the coroutine happen outside this try block and are not caught
                // by it.
                kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> MovieFavoriteToggleCoroutineKt.toggleMovieFavorite((kotlinx.coroutines.CoroutineScope) scope, context, moviesUiState, id, mutableState, function0, continuation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
