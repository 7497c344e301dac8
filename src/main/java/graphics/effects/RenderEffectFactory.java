/*
 * Creates a RenderEffect that shifts content by zero on both axes.
 */
package graphics.effects;

import android.graphics.RenderEffect;

public final class RenderEffectFactory {
    public static RenderEffect createOffsetEffect() {
        return RenderEffect.createOffsetEffect(0.0f, 0.0f);
    }
}
