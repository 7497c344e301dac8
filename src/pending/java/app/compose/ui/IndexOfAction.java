/*
 * Finds a key among the items currently provided by a PlaylistItemCoroutine and returns its index,
 * or -1 when the key is absent.
 */
package app.compose.ui;

import kotlin.jvm.functions.Function1;

public final class IndexOfAction implements Function1 {
    public final PlaylistItemCoroutine this$0;

    public IndexOfAction(PlaylistItemCoroutine playlistItemCoroutine) {
        this.this$0 = playlistItemCoroutine;
    }

    @Override
    public final Object invoke(Object key) {
        PlaylistItemCoroutine playlistItemCoroutine = this.this$0;
        // The provider is fetched again on every call, so the search sees the current item list.
        ItemProvider itemProvider = playlistItemCoroutine.itemsProvider.invoke();
        int count = itemProvider.getCount();
        int index = 0;
        while (index < count) {
            // Linear scan using equals, so duplicate keys resolve to the lowest index. A null key
            // at a slot throws NullPointerException.
            if (!itemProvider.getKeyAt(index).equals(key)) {
                index++;
            } else {
                return Integer.valueOf(index);
            }
        }
        return -1;
    }
}
