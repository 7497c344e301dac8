/*
 * Kind 0 calls ServerPlaylistImportActivity.routeNext on the holder. Any other kind reads the
 * callback in the holder's n field, builds a Bundle, passes it to that callback's b, and returns
 * the bundle or null.
 */
package app.playlist.sync;

import com.selnetia.smartifyiptvplayer.presentation.playlist.ServerPlaylistImportActivity;

public final class ImportBundleAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final b6.f_2 holder;

    public ImportBundleAction(b6.f_2 holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The holder is cast to the activity, so kind 0 needs a
                // ServerPlaylistImportActivity instance.
                ServerPlaylistImportActivity.routeNext((ServerPlaylistImportActivity) holder);
                return kotlin.Unit.INSTANCE;
            default:
                {
                    // Without a callback no bundle is built and null is returned.
                    b6.e_2 callback = ((o1.o_2) holder).n;
                    if (callback != null) {
                        // Hands back the bundle only when something was written to it
                        android.os.Bundle bundle = j4.b_2.a(java.util.Arrays.copyOf(new rd.k_2[0], 0));
                        callback.b(bundle);
                        // An empty bundle is treated the same as having no callback: the caller
                        // gets null.
                        if (!bundle.isEmpty()) {
                            return bundle;
                        }
                    }
                    return null;
                }
        }
    }
}
