/*
 * Replaces a PlayerState's payload according to its kind. Error takes errorState, a live-source
 * Ready takes liveState and any other Ready takes readyState. Ready results keep the original
 * info. A null replacement, or any other kind of state, returns the input unchanged.
 */
package player.state

import media.LiveInfo
import payload.StatePayload

class StateTransformer(
  val errorState: StatePayload?,
  val liveState: StatePayload?,
  val readyState: StatePayload?,
) : Function1<PlayerState, PlayerState> {
  override fun invoke(state: PlayerState): PlayerState {
    return when {
      state is PlayerState.Error && errorState != null ->
        PlayerState.Error(errorState)

      state is PlayerState.Ready ->
        when {
          // When the source is live and liveState is null, the state is returned as is. It never
          // falls back to readyState.
          state.info.source is LiveInfo ->
            if (liveState != null) PlayerState.Ready(liveState, state.info) else state
          readyState != null ->
            PlayerState.Ready(readyState, state.info)
          else -> state
        }

      else -> state
    }
  }
}
