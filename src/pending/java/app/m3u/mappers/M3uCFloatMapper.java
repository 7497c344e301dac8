/*
 * One-argument callback that casts its argument to Float and returns the result of
 * M3UParser.ignoreProgressUpdate for it.
 */
package app.m3u.mappers;

import com.selnetia.core_data.m3u.parser.M3UParser;

import kotlin.jvm.functions.Function1;

public final class M3uCFloatMapper implements l_2 {
    @Override
    public final Object invoke(Object progress) {
        return M3UParser.ignoreProgressUpdate((Float) progress);
    }
}
