/*
 * Counts invocations in one integer state. When a second integer state is not -1, it also toggles
 * a favorite by launching ToggleFavoriteCoroutineKt.toggleFavorite on Dispatchers.getIO() in the
 * given scope, passing the FavoriteRepository, two Compose states and that integer state.
 */
package app.movies;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import com.selnetia.core_data.repository.playlist.FavoriteRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerRetryAction implements Function0<kotlin.Unit> {
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final MutableIntState $modifier;
    public final MutableIntState $speeds;
    public final FavoriteRepository $repository;
    public final MutableState $colors$delegate;
    public final MutableState $colors;

    public PlayerRetryAction(kotlinx.coroutines.CoroutineScope coroutineScope, MutableIntState mutableIntState, MutableIntState mutableIntState2, FavoriteRepository favoriteRepository, MutableState mutableState, MutableState mutableState2) {
        this.$scope = coroutineScope;
        this.$modifier = mutableIntState;
        this.$speeds = mutableIntState2;
        this.$repository = favoriteRepository;
        this.$colors$delegate = mutableState;
        this.$colors = mutableState2;
    }

    @Override
    public final kotlin.Unit invoke() {
        // The counter advances on every call, including calls that launch nothing.
        this.$modifier.setIntValue(this.$modifier.getIntValue() + 1);
        // With -1 in this state, the call ends after the counter bump.
        if (this.$speeds.getIntValue() != -1) {
            kotlin.coroutines.CoroutineContext context = kotlinx.coroutines.Dispatchers.getIO();
            // The states are passed as objects rather than as current values, and the lambda
            // ignores its own scope argument.
            kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> coroutine = (scope, continuation) -> ToggleFavoriteCoroutineKt.toggleFavorite(this.$repository, this.$colors$delegate, this.$speeds, this.$colors, continuation);
            // launch returns at once, so invoke never waits for the toggle to finish.
            kotlinx.coroutines.BuildersKt.launch(this.$scope, context, kotlinx.coroutines.CoroutineStart.DEFAULT, coroutine);
        }
        return Unit.INSTANCE;
    }

}
