/*
 * Runs one of three actions chosen by tip. Case 0 passes value, cast to ChannelItem, to type's
 * invoke. Case 1 sets one boolean state to true and another to false. Any other tip invokes two
 * stored callbacks in order. type and value hold different kinds of object in each case, so the
 * constructor arguments must match the chosen tip or the casts throw.
 */
package app.movies;

import com.selnetia.core_data.repository.playlist.ChannelItem;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ChannelSelectAction implements a_2 {
    public final int tip;
    public final Object type;
    public final Object value;

    public ChannelSelectAction(int i, Object obj, Object obj2) {
        this.tip = i;
        this.type = obj;
        this.value = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.tip) {
            case 0:
                ((l_2) this.type).invoke((ChannelItem) this.value);
                return Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.MutableState mutableState = (androidx.compose.runtime.MutableState) this.type;
                androidx.compose.runtime.MutableState mutableState2 = (androidx.compose.runtime.MutableState) this.value;
                // The true write comes before the false write.
                mutableState.setValue(true);
                mutableState2.setValue(false);
                return Unit.INSTANCE;
            default:
                a_2 function0 = (a_2) this.type;
                a_2 function02 = (a_2) this.value;
                // type runs before value; if the first throws, the second does not run.
                function0.invoke();
                function02.invoke();
                return Unit.INSTANCE;
        }
    }
}
