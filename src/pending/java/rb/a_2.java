package rb;

public final class a_2 {
    public static final a_2 g;

    static {
        // Only the GF(256) field built from 0x11D with generator base 0 is kept in g.
        new a_2(0x1069, 4096, 1); // x^12 + x^6 + x^5 + x^3 + 1
        new a_2(0x409, 1024, 1);  // x^10 + x^3 + 1
        new a_2(0x43, 64, 1);     // x^6 + x + 1
        new a_2(0x13, 16, 1);     // x^4 + x + 1
        g = new a_2(0x11D, 256, 0);  // x^8 + x^4 + x^3 + x^2 + 1
        new a_2(0x12D, 256, 1);   // x^8 + x^5 + x^3 + x^2 + 1
    }

    public final b_2 c_4;
    public final int[] b;
    public final int[] a;
    public final int e;
    public final int f;
    public final int d;

    public a_2(int poly, int size, int generatorBase) {
        this.e = poly;
        this.d = size;
        this.f = generatorBase;
        
        this.a = new int[size];
        this.b = new int[size];
        
        // Exponent table: successive powers of the generator, reduced by the primitive polynomial
        int x = 1;
        // Doubles x each step and, once it reaches size, XORs in poly and masks back below size.
        // With size 16 and poly 0x13 the table starts 1, 2, 4, 8, 3, 6, 12, 11.
        for (int i = 0; i < size; i++) {
            a[i] = x;
            x <<= 1;
            if (x >= size) {
                x ^= poly;
                x &= (size - 1);
            }
        }
        
        // Logarithm table as the inverse of the exponent table
        for (int i = 0; i < size - 1; i++) {
            // Stops at size - 2 because a[size - 1] wraps to 1 and would overwrite b[1] = 0. b[0]
            // stays unset.
            b[a[i]] = i;
        }
        
        this.c_4 = new b_2(this, new int[]{0});
    }

    // Multiplies two field elements by adding their logarithms
    public final int a(int x, int y) {
        // Zero has no logarithm; b[0] would read as exponent 0 and give 1.
        if (x == 0 || y == 0) return 0;
        
        int idx = b[x] + b[y];
        // Exponents repeat every size - 1 steps. For 256: logs 200 + 100 = 300, and 300 % 255 =
        // 45.
        return a[idx % (d - 1)];
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GF(0x");
        sb.append(Integer.toHexString(e)).append(',');
        return c.b_2.a(sb, d, ')');
    }
}
