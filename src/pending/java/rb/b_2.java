/*
 * Polynomial whose coefficients are elements of an a_2 field. Coefficients are stored highest
 * degree first, with leading zeros stripped so that b[0] is nonzero except in the zero polynomial
 * {0}. Addition XORs coefficients aligned at the constant end and rebuilds the result through the
 * constructor, so every result is normalized the same way. Printing writes each coefficient as a
 * power of the field's generator.
 */
package rb;

public final class b_2 {
    public final a_2 a;
    public final int[] b;

    public b_2(a_2 field, int[] coefficients) {
        // An empty array is rejected; the zero polynomial is represented as {0}.
        if (coefficients.length == 0) throw new IllegalArgumentException();
        this.a = field;
        int len = coefficients.length;
        // Strip leading zero coefficients
        if (len > 1 && coefficients[0] == 0) {
            int i;
            for (i = 1; i < len && coefficients[i] == 0; i++);
            if (i == len) {
                this.b = new int[]{0};
            } else {
                this.b = new int[len - i];
                System.arraycopy(coefficients, i, this.b, 0, len - i);
            }
        } else {
            this.b = coefficients;
        }
    }

    public final b_2 a(b_2 other) {
        // a_2 does not override equals, so both polynomials must share the same field instance.
        if (!this.a.equals(other.a)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        // Adding zero returns the other operand object itself.
        if (this.c()) return other;
        if (other.c()) return this;

        int[] large = other.b;
        int[] small = this.b;
        if (small.length > large.length) {
            int[] temp = small;
            small = large;
            large = temp;
        }

        int[] sum = new int[large.length];
        int lengthDiff = large.length - small.length;
        // Example: {1, 2, 3} + {5, 6} gives lengthDiff 1, copies the 1, then computes 2^5 = 7 and
        // 3^6 = 5, giving {1, 7, 5}.
        System.arraycopy(large, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < large.length; i++) {
            sum[i] = small[i - lengthDiff] ^ large[i];
        }

        // Equal leading terms cancel, so {4, 1} + {4, 2} yields {0, 3}, which the constructor
        // trims to {3}.
        return new b_2(a, sum);
    }

    public final int b() {
        return b.length - 1;
    }

    public final boolean c() {
        return b[0] == 0;
    }

    @Override
    public final String toString() {
        if (c()) return "0";
        StringBuilder result = new StringBuilder(b() * 8);
        for (int degree = b(); degree >= 0; degree--) {
            // Degree d is stored at index length-1-d, because b[0] holds the highest term.
            int coefficient = b[b.length - 1 - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    if (degree == b()) {
                        result.append("-");
                    } else {
                        result.append(" - ");
                    }
                    coefficient = -coefficient;
                } else if (result.length() > 0) {
                    result.append(" + ");
                }
                if (degree == 0 || coefficient != 1) {
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    // Coefficient written as a power of the generator
                    int alphaPower = a.b[coefficient];
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }
}
