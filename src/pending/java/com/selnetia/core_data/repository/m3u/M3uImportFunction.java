/*
 * Bundles two two-argument callbacks chosen by kind. Kind 0 passes a Float and a String, together
 * with the stored p_2, to M3UImportRepository.forwardImportMessage. Other kinds treat the first
 * argument as a composer and return field b of the stored d_2.
 */
package com.selnetia.core_data.repository.m3u;

import d1.q_2;

import kotlin.jvm.functions.Function2;

import n0.d_2;

public final class M3uImportFunction implements p_2 {
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return M3UImportRepository.forwardImportMessage((p_2) this.target, (Float) obj, (String) obj2);
            default:
                q_2 composer = (q_2) obj;
                ((Integer) obj2).getClass();
                // The read of b sits between composer.M and composer.D, so keep those two calls
                // paired when editing.
                composer.M(666084174);
                String str = ((d_2) this.target).b;
                composer.D();
                return str;
        }
    }

    public M3uImportFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
