/*
 * Adapts a one-argument call to XmlTvEpgRepository.ignoreProgress, casting the argument to Float
 * and returning that helper's result.
 */
package com.selnetia.core_data.repository.epg;

import kotlin.jvm.functions.Function1;

public final class EpgValueMapper implements l_2 {
    @Override
    public final Object invoke(Object obj) {
        return XmlTvEpgRepository.ignoreProgress((Float) obj);
    }
}
