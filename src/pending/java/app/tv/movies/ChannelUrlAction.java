/*
 * Composable wrapper that renders MoviePlayerKt.MoviePlayerScreen from the channel, three strings
 * and the onDone callback captured at construction.
 */
package app.tv.movies;

import com.selnetia.core_data.repository.playlist.ChannelItem;
import androidx.compose.runtime.Composer;
import d1.l3_2;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ChannelUrlAction implements Function2 {
    public final /* synthetic */ ChannelItem channel;
    public final /* synthetic */ Function2 onDone;
    public final /* synthetic */ String referer;
    public final /* synthetic */ String title;
    public final /* synthetic */ String url;

    public ChannelUrlAction(ChannelItem channelItem, String str, String str2, String str3, Function2 function2, int i) {
        // The three strings are stored as url, title and referer and forwarded in that same order,
        // so swapping constructor arguments changes what the player receives.
        this.channel = channelItem;
        this.url = str;
        this.title = str2;
        this.referer = str3;
        this.onDone = function2;
    }

    @Override // functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Uses the invoking Composer and passes l3_2.h(1) as the last argument.
        MoviePlayerKt.MoviePlayerScreen(this.channel, this.url, this.title, this.referer, this.onDone, composer, l3_2.h(1));
        return Unit.INSTANCE;
    }
}
