/*
 * Bundles two one-argument callbacks chosen by kind. Kind 0 searches through
 * XtreamDetector.findVerifiedCandidate, and any other kind stores a Boolean into a MutableState.
 */
package com.selnetia.core_data.xtream;

import com.selnetia.core_data.repository.playlist.PlaylistImportCancellation;

import accounts.LoginTvScreenKt;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class XtreamDetectorAction implements l_2 {
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The stored target is the String input here, and the argument is the
                // PlaylistImportCancellation handed in by the caller.
                return XtreamDetector.findVerifiedCandidate((String) this.target, (PlaylistImportCancellation) obj);
            default:
                // The Boolean argument is written through LoginTvScreenKt.setBooleanValue, and
                // Unit.INSTANCE is returned.
                LoginTvScreenKt.setBooleanValue((androidx.compose.runtime.MutableState) this.target, (Boolean) obj);
                return Unit.INSTANCE;
        }
    }

    public XtreamDetectorAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
