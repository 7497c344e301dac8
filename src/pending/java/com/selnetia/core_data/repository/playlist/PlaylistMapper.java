/*
 * Adapts PlaylistSyncRepository.playlistTokenKey to the one-argument l_2 form. Any argument that
 * is not a RemotePlaylist throws ClassCastException at the cast.
 */
package com.selnetia.core_data.repository.playlist;

import com.selnetia.core_data.api.internal.playlist.RemotePlaylist;

import kotlin.jvm.functions.Function1;

/**
 * Maps each RemotePlaylist to its key through PlaylistSyncRepository.playlistTokenKey.
 */
public final class PlaylistMapper implements l_2 {
    @Override
    public final Object invoke(Object obj) {
        return PlaylistSyncRepository.playlistTokenKey((RemotePlaylist) obj);
    }
}
