/*
 * Wraps a HashSet as a one-argument callback. Each RemotePlaylist is passed, with that set, to
 * PlaylistSyncRepository$sync$2.isNewPlaylist, and its result is returned.
 */
package com.selnetia.core_data.repository.playlist;

import com.selnetia.core_data.api.internal.playlist.RemotePlaylist;

import kotlin.jvm.functions.Function1;

import java.util.HashSet;

public final class PlaylistSyncFilter implements l_2 {
    /**
     * The same set is passed on every call, so any change isNewPlaylist makes to it carries over
     * to later calls.
     */
    public final HashSet seenIds;

    @Override
    public final Object invoke(Object obj) {
        return PlaylistSyncRepository$sync$2.isNewPlaylist(this.seenIds, (RemotePlaylist) obj);
    }

    public PlaylistSyncFilter(HashSet hashSet) {
        this.seenIds = hashSet;
    }
}
