/*
 * Unwinds the screen's open layers one per call. It checks five Boolean states in a fixed order:
 * stateA, stateD, stateE, stateF, stateG. It clears only the first one that is true and then
 * returns. Clearing stateA also resets stateB and stateC to null. Only when all five are false
 * does it pass the current channel and category id to onSelect.
 */
package app.tv.movies;

import app.livetv2.MenuCategory;
import com.selnetia.core_data.repository.playlist.ChannelItem;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ToggleChainAction implements Function0<Unit> {
    public final /* synthetic */ MutableState channelState;
    public final /* synthetic */ MutableState stateA;
    public final /* synthetic */ MutableState stateB;
    public final /* synthetic */ MutableState stateC;
    public final /* synthetic */ MutableState stateD;
    public final /* synthetic */ MutableState stateE;
    public final /* synthetic */ MutableState stateF;
    public final /* synthetic */ MutableState stateG;
    public final /* synthetic */ MutableState subtitleState;

    public ToggleChainAction(Function2 function2, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9, MutableState mutableState10) {
        this.onSelect = function2;
        this.stateA = mutableState2;
        this.stateB = mutableState3;
        this.stateC = mutableState4;
        this.stateD = mutableState5;
        this.stateE = mutableState6;
        this.stateF = mutableState7;
        this.stateG = mutableState8;
        this.channelState = mutableState9;
        this.subtitleState = mutableState10;
    }

    @Override // functions.Function0
    public final Unit invoke() {
        // Each tested state must hold a non-null Boolean, because a null value throws
        // NullPointerException on unboxing.
        if (((Boolean) this.stateA.getValue()).booleanValue()) {
            this.stateA.setValue(Boolean.FALSE);
            // stateB and stateC are reset along with stateA but are never tested themselves.
            this.stateB.setValue(null);
            this.stateC.setValue(null);
            return Unit.INSTANCE;
        }
        // The order sets priority. If stateA and stateE are both true, the first call clears only
        // stateA, and a second call is needed to clear stateE.
        if (((Boolean) this.stateD.getValue()).booleanValue()) {
            this.stateD.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
        }
        if (((Boolean) this.stateE.getValue()).booleanValue()) {
            this.stateE.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
        }
        if (((Boolean) this.stateF.getValue()).booleanValue()) {
            this.stateF.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
        }
        if (((Boolean) this.stateG.getValue()).booleanValue()) {
            this.stateG.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
        }
        // Reached only when every tested flag is false. A missing category gives onSelect null as
        // its second argument.
        ChannelItem channelItem = (ChannelItem) this.channelState.getValue();
        MenuCategory menuCategory = (MenuCategory) this.subtitleState.getValue();
        this.onSelect.invoke(channelItem, menuCategory == null ? null : menuCategory.getCategoryId());
        return Unit.INSTANCE;
    }

    public final /* synthetic */ Function2 onSelect;
}
