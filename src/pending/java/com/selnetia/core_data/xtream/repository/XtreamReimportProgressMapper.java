package com.selnetia.core_data.xtream.repository;

import ee.q_2;

/**
 * Forwards progress, sync stage and an Integer to XtreamRepository.ignoreReimportProgress.
 */
public final class XtreamReimportProgressMapper implements q_2 {
    @Override
    public final Object a(Object obj, Object obj2, Object obj3) {
        return XtreamRepository.ignoreReimportProgress((Float) obj, (XtreamSyncStage) obj2, (Integer) obj3);
    }
}
