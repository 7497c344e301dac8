/*
 * Reads the EpgShort parcelable stored under the "extra_epg" key of an Intent, giving null when
 * that extra is absent.
 */
package app.livetv.actions;

import android.content.Intent;

import com.selnetia.core_data.xtream.models.EpgShort;

public final class EpgIntentKt {
    public static final Object getEpgExtra(Intent intent) {
        return intent.getParcelableExtra("extra_epg", EpgShort.class);
    }
}
