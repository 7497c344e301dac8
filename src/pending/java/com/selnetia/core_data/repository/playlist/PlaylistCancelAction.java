package com.selnetia.core_data.repository.playlist;

import com.selnetia.smartifyiptvplayer.presentation.series.SeriesActivity;

import app.ui.components.ToastState;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import java.util.concurrent.CountDownLatch;

/**
 * kind 0 releases the import latch and returns the helper's own result. 1 finishes the series
 * screen and any other kind hides the toast in an androidx.compose.runtime.MutableState state. Both of those return Unit.INSTANCE.
 */
public final class PlaylistCancelAction implements a_2 {
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                return PlaylistImportCancellation.releaseLatch((CountDownLatch) obj);
            case 1:
                SeriesActivity seriesActivity = (SeriesActivity) obj;
                int i2 = SeriesActivity.$stable;
                seriesActivity.finish();
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.MutableState toastState = (androidx.compose.runtime.MutableState) obj;
                toastState.setValue(ToastState.hide((ToastState) toastState.getValue()));
                return Unit.INSTANCE;
        }
    }

    public PlaylistCancelAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
