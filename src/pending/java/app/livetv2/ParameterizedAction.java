/*
 * One content class with three constructors. Each fixes kind and fills key, onDone, first and
 * second, and invoke forwards them to a different screen function. Kind 0 goes to u_2.b, kind 1 to
 * PlaylistImportScreen.importScreen, and any other kind to SeriesTvScreenKt.SeriesPosterCard.
 */
package app.livetv2;

import app.playlist.tv.PlaylistImportScreen;
import app.tv.series.SeriesTvScreenKt;
import com.selnetia.core_data.repository.playlist.ChannelItem;
import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import h3.u_2;
import r1.j;
import kotlin.Unit;

public final class ParameterizedAction implements p_2 {
    public final int kind;
    public final String key;
    public final a_2 onDone;
    public final Object first;
    public final Object second;

    /**
     * Kind 0 stores onSelect in first and the Integer id in second.
     */
    public ParameterizedAction(String key, a_2 onDone, l_2 onSelect, Integer id, int changed) {
        this.kind = 0;
        this.key = key;
        this.onDone = onDone;
        this.first = onSelect;
        this.second = id;
    }

    /**
     * Kind 1 reverses the slots, with onRetry in first and onBack in second, and invoke reads them
     * back in that order.
     */
    public ParameterizedAction(String key, a_2 onDone, a_2 onBack, l_2 onRetry, int changed) {
        this.kind = 1;
        this.key = key;
        this.onDone = onDone;
        this.second = onBack;
        this.first = onRetry;
    }

    /**
     * Kind 2 stores channel in first and viewModel in second. Its parameter order differs from the
     * other two constructors.
     */
    public ParameterizedAction(int changed, ChannelItem channel, a_2 onDone, String key, j viewModel) {
        this.kind = 2;
        this.first = channel;
        this.key = key;
        this.second = viewModel;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                l_2 logo = (l_2) this.first;
                Integer countResId = (Integer) this.second;
                q_2 composer = (q_2) composerArg;
                ((Integer) changedArg).getClass();
                u_2.b(key, onDone, logo, countResId, composer, l3_2.h(49));
                return Unit.INSTANCE;
            case 1:
                a_2 onBack = (a_2) this.second;
                l_2 onRetry = (l_2) this.first;
                q_2 importComposer = (q_2) composerArg;
                ((Integer) changedArg).getClass();
                PlaylistImportScreen.importScreen(key, onDone, onBack, onRetry, importComposer, l3_2.h(1));
                return Unit.INSTANCE;
            default:
                ChannelItem channel = (ChannelItem) this.first;
                j viewModel = (j) this.second;
                q_2 posterComposer = (q_2) composerArg;
                ((Integer) changedArg).getClass();
                // SeriesPosterCard takes its arguments in a different order from the other two
                // calls: the wrapped constant comes first and onDone comes after the composer.
                SeriesTvScreenKt.SeriesPosterCard(l3_2.h(1), channel, posterComposer, onDone, key, viewModel);
                return Unit.INSTANCE;
        }
    }
}
