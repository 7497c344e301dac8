/*
 * Adapts a three-argument call to XtreamRepository.ignoreImportProgress, casting to Float,
 * XtreamSyncStage and Integer.
 */
package com.selnetia.core_data.xtream.repository;

import kotlin.jvm.functions.Function3;

public final class XtreamImportProgressMapper implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return XtreamRepository.ignoreImportProgress((Float) obj, (XtreamSyncStage) obj2, (Integer) obj3);
    }
}
