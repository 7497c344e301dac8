/*
 * Bundles two two-argument callbacks chosen by kind. Kind 0 hands a Float and a String to
 * M3UImportRepository.ignoreExistingImportProgress. Other kinds return the map from the b2_2
 * argument's d(), or null if it is empty.
 */
package com.selnetia.core_data.repository.m3u;

import kotlin.jvm.functions.Function2;

import app.compose.ui.b2_2;

import o1.u_2;

import java.util.List;
import java.util.Map;

public final class M3uMapFunction implements p_2 {
    public final int kind;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return M3UImportRepository.ignoreExistingImportProgress((Float) obj, (String) obj2);
            default:
                u_2 scope = (u_2) obj;
                Map<String, List<Object>> asMap = ((b2_2) obj2).d();
                // Callers get null instead of an empty map, so a null check covers both "missing"
                // and "no entries". A map with entries is returned as it is.
                if (asMap.isEmpty()) {
                    return null;
                }
                return asMap;
        }
    }

    public M3uMapFunction(int i) {
        this.kind = i;
    }
}
