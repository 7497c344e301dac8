/*
 * Color helpers over Android resources and packed color ints. Theme attributes are resolved to a
 * color, preferring a referenced color resource over inline data. A color is classed light or dark
 * from its sRGB relative luminance. Two colors are combined through a_2 after an alpha channel is
 * scaled. The only shared state is the per-thread scratch array held in a_2.a.
 */
package colors;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import f4.a_2;

import j9.b_2;

public final class ColorUtils {
    public static int resolveColor(Context context, int attrResId, int defaultValue) {
        // b_2.a may return null, which leads to defaultValue being returned.
        TypedValue typedValue = b_2.a(context, attrResId);
        Integer color = null;
        if (typedValue != null) {
            int referencedResId = typedValue.resourceId;
            // A nonzero resourceId means the attribute refers to a color resource to load; zero
            // means the color sits in data itself.
            if (referencedResId != 0) {
                color = Integer.valueOf(context.getColor(referencedResId));
            } else {
                color = Integer.valueOf(typedValue.data);
            }
        }
        return color != null ? color.intValue() : defaultValue;
    }

    public static int resolveViewColor(View view, int attributeResId) {
        Context context = view.getContext();
        // The view's canonical class name is passed along with the attribute; the result then
        // follows the same resourceId rule as resolveColor.
        TypedValue typedValue = b_2.b(attributeResId, view.getContext(), view.getClass().getCanonicalName());
        int resId = typedValue.resourceId;
        if (resId != 0) {
            return context.getColor(resId);
        }
        return typedValue.data;
    }

    public static boolean isLightColor(int backgroundColor) {
        // A color value of 0 returns false without any computation.
        if (backgroundColor != 0) {
            ThreadLocal threadLocal = a_2.a;
            double[] xyz = (double[]) threadLocal.get();
            // The scratch array is created once per thread and reused on later calls.
            if (xyz == null) {
                xyz = new double[3];
                threadLocal.set(xyz);
            }
            int red = Color.red(backgroundColor);
            int green = Color.green(backgroundColor);
            int blue = Color.blue(backgroundColor);
            if (xyz.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            // Linearize the sRGB channels and convert them to CIE XYZ; Y is the relative luminance.
            double redScaled = red / 255.0;
            double redLinear;
            if (redScaled < 0.04045) {
                redLinear = redScaled / 12.92;
            } else {
                redLinear = Math.pow((redScaled + 0.055) / 1.055, 2.4);
            }
            double greenScaled = green / 255.0;
            double greenLinear;
            if (greenScaled < 0.04045) {
                greenLinear = greenScaled / 12.92;
            } else {
                greenLinear = Math.pow((greenScaled + 0.055) / 1.055, 2.4);
            }
            double blueScaled = blue / 255.0;
            double blueLinear;
            if (blueScaled < 0.04045) {
                blueLinear = blueScaled / 12.92;
            } else {
                blueLinear = Math.pow((blueScaled + 0.055) / 1.055, 2.4);
            }
            xyz[0] = (0.1805 * blueLinear + (0.3576 * greenLinear + 0.4124 * redLinear)) * 100.0;
            double luminance = xyz[1] = (0.0722 * blueLinear + (0.7152 * greenLinear + 0.2126 * redLinear)) * 100.0;
            xyz[2] = (blueLinear * 0.9505 + (greenLinear * 0.1192 + redLinear * 0.0193)) * 100.0;
            // White: each linear channel is 1.0 and Y = 100, so 1.0 > 0.5 and it is light. Grey
            // 128: each linear channel is about 0.216 and Y is about 21.6, so it is not light.
            return luminance / 100.0 > 0.5d;
        }
        return false;
    }

    public static int applyAlpha(float alpha, int foregroundColor, int backgroundColor) {
        // Example: a background alpha of 255 with alpha 0.5 gives 127.5, rounded to 128, before
        // the two a_2 calls combine it with the foreground.
        return a_2.b(a_2.d(backgroundColor, Math.round(Color.alpha(backgroundColor) * alpha)), foregroundColor);
    }
}
