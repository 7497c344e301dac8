/*
 * Sends the modifier and padding, via k2_2.g, to n2_2.b on the first composer, then returns the
 * string for stringRes looked up with the second composer.
 */
package actions;

import b0.k2_2;
import b0.n2_2;

import d1.w_2;

import oe.l_2;

import r1.j;

public final class LabelUtils {
    public static String createLabel(j.a_2 modifier, float padding, w_2 composer, int stringRes, w_2 composer2) {
        String stringResource;
        n2_2.b(composer, k2_2.g(modifier, padding));
        stringResource = l_2.b(stringRes, composer2);
        return stringResource;
    }
}
