package com.selnetia.core_data.repository.playlist;

import accounts.LoginStage;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * kind 0 builds an API client from the repository. Any other kind puts a login-step state back to
 * LoginStage.LOGIN.
 */
public final class PlaylistSyncAction implements a_2 {
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PlaylistSyncRepository.createApiClient((PlaylistSyncRepository) this.target);
            default:
                ((androidx.compose.runtime.MutableState) this.target).setValue(LoginStage.LOGIN);
                return Unit.INSTANCE;
        }
    }

    public PlaylistSyncAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
