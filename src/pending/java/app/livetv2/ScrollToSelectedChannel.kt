/*
 * Runs a resumable routine with three states. It finds the position of the selected category and
 * passes it with 0 to channelsHolder.k. It then passes 80L to oe.q0_2.b, and finally calls
 * requestFocus on focusRequester. Resuming in state 2 goes straight to the focus request, and any
 * state above 2 throws.
 */
package app.livetv2

@xd.e_2(c = "com.selnetia.feature_tv.presentation.livetv.LiveTvTvScreenKt\$LiveTvTvScreen\$6\$1\$6\$1\$1\$2\$1\$2\$4\$1\$1", f = "LiveTvTvScreen.kt", l = [514, 517], m = "invokeSuspend")
class ScrollToSelectedChannel(
    @JvmField val uiState: TvLiveTvUiState,
    @JvmField val channelsHolder: d0.m0_2,
    @JvmField val focusRequester: androidx.compose.ui.focus.FocusRequester,
    completion: vd.d_2<in ScrollToSelectedChannel>?
) : xd.i_2(2, completion as vd.d_2<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * 0 is the first entry, 1 resumes after channelsHolder.k and 2 resumes after the 80L wait.
     */
    @JvmField
    var state = 0

    override fun create(value: Any?, completion: vd.d_2<*>): vd.d_2<Unit> {
        val holder = this.channelsHolder
        val requester = this.focusRequester
        return ScrollToSelectedChannel(uiState, holder, requester, completion as vd.d_2<ScrollToSelectedChannel>) as vd.d_2<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as kotlinx.coroutines.CoroutineScope, p2 as vd.d_2<*>) as ScrollToSelectedChannel).invokeSuspend(Unit)
    }

    // Scrolls to the selected category, waits briefly, then moves focus.
    public override fun invokeSuspend(result: Any?): Any? {
        val suspended = wd.a_2.COROUTINE_SUSPENDED
        run scrollAndWait@{
            when (state) {
                0 -> {
                    rd.n_2.b(result)
                    // Linear search for the first category whose id equals selectedCategory?.id;
                    // for example, ids [5, 7, 9] with 7 selected give index 1. A null selection
                    // matches only a null id, and no match gives -1.
                    val iterator = uiState.categories.iterator()
                    var index = 0
                    while (true) {
                        if (iterator.hasNext()) {
                            if (iterator.next().id == uiState.selectedCategory?.id) break
                            index++
                        } else {
                            index = -1
                            break
                        }
                    }
                    // With index -1 the k call is skipped, but the wait and the focus request
                    // still run.
                    if (index != -1) {
                        state = 1
                        if (channelsHolder.k(index, 0, this) == suspended) return suspended
                    }
                }
                1 -> rd.n_2.b(result)
                2 -> {
                    rd.n_2.b(result)
                    return@scrollAndWait
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            state = 2
            if (oe.q0_2.b(80L, this) == suspended) {
                return suspended
            }
        }
        try {
            // Any exception from requestFocus is swallowed, so a focus failure does not propagate
            // out of the routine.
            this.focusRequester.requestFocus()
        } catch (e: Exception) {
        }
        return Unit
    }
}
