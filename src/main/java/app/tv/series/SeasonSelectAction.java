/*
 * Reports a chosen season to the selection callback, then clears the picker's visibility flag.
 */
package app.tv.series;

import com.selnetia.core_data.xtream.models.Season;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final /* synthetic */ class SeasonSelectAction implements Function0 {
    public final /* synthetic */ Function1 onSeasonSelected;
    public final /* synthetic */ Season season;
    public final /* synthetic */ MutableState pickerVisible;

    public SeasonSelectAction(Function1 onSeasonSelected, Season season, MutableState pickerVisible) {
        this.onSeasonSelected = onSeasonSelected;
        this.season = season;
        this.pickerVisible = pickerVisible;
    }

    @Override // functions.Function0
    public final Object invoke() {
        // The callback runs before the flag is cleared, so if it throws the picker stays visible.
        this.onSeasonSelected.invoke(this.season);
        this.pickerVisible.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
