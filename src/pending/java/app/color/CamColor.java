package app.color;

import android.graphics.Color;

import graphics.ColorConversions;

public final class CamColor {
    /**
     * Hue in degrees: fromArgb keeps it in [0, 360), while fromJch stores whatever h it is given.
     */
    public final float hue;
    public final float chroma;
    public final float lightness;
    /**
     * Both factories fill this with 1.7*j/(0.007*j+1), not a value taken from chroma: j=100 gives
     * 170/1.7=100, j=50 gives 85/1.35≈62.96, and j=0 gives 0.
     */
    public final float saturation;
    public final float astar;
    public final float bstar;

    public CamColor(float hue, float chroma, float lightness, float saturation, float astar, float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.saturation = saturation;
        this.astar = astar;
        this.bstar = bstar;
    }

    /**
     * Inverts fromArgb step by step only when given the same conditions the factories use,
     * ViewingConditions.DEFAULT.
     */
    public final int toArgb(ViewingConditions viewingConditions) {
        // Dividing by sqrt(lightness/100) undoes the last chroma step of fromArgb. A zero chroma
        // or lightness instead sets chr to 0, so t and p are 0 and r, g and b all equal
        // 460*p2/1403, a neutral gray.
        float chr = (this.chroma == 0.0f || this.lightness == 0.0f) ? 0.0f : this.chroma / ((float) Math.sqrt(this.lightness / 100.0d));
        // Undoes the t computation in fromArgb: it divides out the same background factor and
        // raises the result to 1/0.9, reversing the 0.9 power applied to alpha.
        float t = (float) Math.pow(chr / Math.pow(1.64d - Math.pow(0.29d, viewingConditions.backgroundRatio), 0.73d), 1.0d / 0.9d);
        float hRad = (this.hue * 3.1415927f) / 180.0f;
        float et = 0.25f * ((float) (Math.cos(hRad + 2.0d) + 3.8d));
        // Recovers the achromatic signal using the reciprocal of the lightness exponent. Lightness
        // 0 makes aw 0, so p2 is 0 and the XYZ passed on is all zeros.
        float aw = viewingConditions.achromaticWhite * ((float) Math.pow(this.lightness / 100.0d, 1.0d / viewingConditions.surroundFactor / viewingConditions.exponentBase));
        float p1 = 3846.1538f * et * viewingConditions.surroundChroma * viewingConditions.chromaticInduction;
        float p2 = aw / viewingConditions.backgroundInduction;
        float sh = (float) Math.sin(hRad);
        float ch = (float) Math.cos(hRad);
        float p3 = (0.305f + p2) * 23.0f * t;
        float p = p3 / ((p1 * 23.0f) + (11.0f * t * ch) + (108.0f * t * sh));
        float a1 = ch * p;
        float b1 = p * sh;
        // Recombines the achromatic term p2 and the opponent parts a1 and b1 into the three
        // compressed cone responses.
        float r = ((288.0f * b1) + ((451.0f * a1) + (460.0f * p2))) / 1403.0f;
        float g = ((460.0f * p2) - (891.0f * a1) - (261.0f * b1)) / 1403.0f;
        float b = ((460.0f * p2) - (220.0f * a1) - (6300.0f * b1)) / 1403.0f;
        // Undo the nonlinear response compression per cone channel
        float rBase = (float) Math.max(0.0d, (27.13d * Math.abs(r)) / (400.0d - Math.abs(r)));
        // 2.380952… is 1/0.42, undoing the 0.42 power in fromArgb. A magnitude above 400 makes the
        // base negative, which max clamps to 0, and signum restores the sign.
        float f_unpinv = Math.signum(r) * (100.0f / viewingConditions.luminanceAdaptation) * ((float) Math.pow(rBase, 2.380952380952381d));
        float gBase = (float) Math.max(0.0d, (27.13d * Math.abs(g)) / (400.0d - Math.abs(g)));
        float f_unpinv2 = Math.signum(g) * (100.0f / viewingConditions.luminanceAdaptation) * ((float) Math.pow(gBase, 2.380952380952381d));
        float bBase = (float) Math.max(0.0d, (27.13d * Math.abs(b)) / (400.0d - Math.abs(b)));
        float f_unpinv3 = Math.signum(b) * (100.0f / viewingConditions.luminanceAdaptation) * ((float) Math.pow(bBase, 2.380952380952381d));
        float[] rgbDiscount = viewingConditions.rgbDiscount;
        float rF = f_unpinv / rgbDiscount[0];
        float gF = f_unpinv2 / rgbDiscount[1];
        float bF = f_unpinv3 / rgbDiscount[2];
        float[][] coneToXyz = ColorMath.CONE_TO_XYZ;
        return ColorConversions.xyzToArgb(
                coneToXyz[0][0] * rF + coneToXyz[0][1] * gF + coneToXyz[0][2] * bF,
                coneToXyz[1][0] * rF + coneToXyz[1][1] * gF + coneToXyz[1][2] * bF,
                coneToXyz[2][0] * rF + coneToXyz[2][1] * gF + coneToXyz[2][2] * bF);
    }

    public static CamColor fromArgb(int argb) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        // Only the red, green and blue bytes are read, so alpha never affects the result.
        float lr = ColorMath.linearize(Color.red(argb));
        float lg = ColorMath.linearize(Color.green(argb));
        float lb = ColorMath.linearize(Color.blue(argb));
        float[][] rgbToXyz = ColorMath.RGB_TO_XYZ;
        float xa = rgbToXyz[0][0] * lr + rgbToXyz[0][1] * lg + rgbToXyz[0][2] * lb;
        float ya = rgbToXyz[1][0] * lr + rgbToXyz[1][1] * lg + rgbToXyz[1][2] * lb;
        float za = rgbToXyz[2][0] * lr + rgbToXyz[2][1] * lg + rgbToXyz[2][2] * lb;
        float[][] xyzToCone = ColorMath.XYZ_TO_CONE;
        float let = xyzToCone[0][0] * xa + xyzToCone[0][1] * ya + xyzToCone[0][2] * za;
        float met = xyzToCone[1][0] * xa + xyzToCone[1][1] * ya + xyzToCone[1][2] * za;
        float set = xyzToCone[2][0] * xa + xyzToCone[2][1] * ya + xyzToCone[2][2] * za;
        float let2 = viewingConditions.rgbDiscount[0] * let;
        float met2 = viewingConditions.rgbDiscount[1] * met;
        float set2 = viewingConditions.rgbDiscount[2] * set;
        float fl = viewingConditions.luminanceAdaptation;
        // Nonlinear response compression per cone channel
        float abs = (float) Math.pow(Math.abs(let2) * fl / 100.0d, 0.42d);
        float abs2 = (float) Math.pow(Math.abs(met2) * fl / 100.0d, 0.42d);
        float abs3 = (float) Math.pow(Math.abs(set2) * fl / 100.0d, 0.42d);
        // Maps each magnitude into (-400, 400) and restores its sign; abs equal to 27.13 gives
        // exactly 200.
        float dig = Math.signum(let2) * 400.0f * abs / (abs + 27.13f);
        float dig2 = Math.signum(met2) * 400.0f * abs2 / (abs2 + 27.13f);
        float dig3 = Math.signum(set2) * 400.0f * abs3 / (abs3 + 27.13f);
        double dig3Double = dig3;
        // In exact arithmetic, a=(11R-12G+B)/11 and b=(R+G-2B)/9, so equal cone responses give
        // a=b=0, hue 0, and chroma 0 through the sqrt(a²+b²) factor in alpha.
        float a = (float) (dig2 * -12.0d + dig * 11.0d + dig3Double) / 11.0f;
        float b = (float) (dig + dig2 - dig3Double * 2.0d) / 9.0f;
        float dig2Scaled = dig2 * 20.0f;
        float u = (21.0f * dig3 + (dig * 20.0f + dig2Scaled)) / 20.0f;
        float achromatic = (dig * 40.0f + dig2Scaled + dig3) / 20.0f;
        float atan2f = (float) Math.atan2(b, a) * 180.0f / 3.1415927f;
        // atan2 gives degrees in (-180, 180], so negative angles wrap upward; for example, -90
        // becomes 270.
        if (atan2f < 0.0f) {
            atan2f += 360.0f;
        } else if (atan2f >= 360.0f) {
            atan2f -= 360.0f;
        }
        float hueRadians = 3.1415927f * atan2f / 180.0f;
        float aw = viewingConditions.achromaticWhite;
        float surround = viewingConditions.surroundFactor;
        // toArgb undoes this exponent, exponentBase*surroundFactor, with its reciprocal.
        float j = (float) Math.pow(achromatic * viewingConditions.backgroundInduction / aw, viewingConditions.exponentBase * surround) * 100.0f;
        Math.sqrt(j / 100.0f);
        float awPlusFour = aw + 4.0f;
        float alpha = (float) (Math.cos((atan2f < 20.14d ? 360.0f + atan2f : atan2f) * 3.141592653589793d / 180.0d + 2.0d) + 3.8d)
                * 0.25f * 3846.1538f * viewingConditions.surroundChroma * viewingConditions.chromaticInduction * (float) Math.sqrt(b * b + a * a) / (u + 0.305f);
        float t = (float) Math.pow(1.64d - Math.pow(0.29d, viewingConditions.backgroundRatio), 0.73d) * (float) Math.pow(alpha, 0.9d);
        float chroma = t * (float) Math.sqrt(j / 100.0d);
        Math.sqrt(t * surround / awPlusFour);
        // 43.85965 is 1/0.0228, so mstar = ln(1+0.0228*M)/0.0228, which stays near M for small M
        // and grows more slowly as M rises.
        float mstar = (float) Math.log(viewingConditions.luminanceAdaptationRoot * chroma * 0.0228f + 1.0f) * 43.85965f;
        double hueRadiansDouble = hueRadians;
        float astar = mstar * (float) Math.cos(hueRadiansDouble);
        float bstar = mstar * (float) Math.sin(hueRadiansDouble);
        return new CamColor(atan2f, chroma, j, 1.7f * j / (0.007f * j + 1.0f), astar, bstar);
    }

    /**
     * Builds a color from lightness, chroma and hue in degrees without going through ARGB. It
     * derives only mstar, astar, bstar and the saturation slot; for example, h=90 puts almost all
     * of mstar into bstar.
     */
    public static CamColor fromJch(float j, float c, float h) {
        ViewingConditions underTest = ViewingConditions.DEFAULT;
        float surround = underTest.surroundFactor;
        double jFraction = j / 100.0d;
        Math.sqrt(jFraction);
        float awPlusFour = underTest.achromaticWhite + 4.0f;
        float colorfulness = underTest.luminanceAdaptationRoot * c;
        Math.sqrt(c / (float) Math.sqrt(jFraction) * underTest.surroundFactor / awPlusFour);
        float mstar = (float) Math.log(colorfulness * 0.0228d + 1.0d) * 43.85965f;
        double hRadians = 3.1415927f * h / 180.0f;
        float astar = mstar * (float) Math.cos(hRadians);
        float bstar = mstar * (float) Math.sin(hRadians);
        return new CamColor(h, c, j, 1.7f * j / (0.007f * j + 1.0f), astar, bstar);
    }
}
