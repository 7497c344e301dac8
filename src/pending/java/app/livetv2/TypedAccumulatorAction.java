package app.livetv2;

import kotlin.jvm.functions.Function2;
import oe.j2_2;
import kotlin.Unit;
import te.a0_2;
import vd.g_2;

public final class TypedAccumulatorAction implements p_2 {
    public final int kind;

    public TypedAccumulatorAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // kind 0 only checks that both arguments are non-null Longs, then returns Unit.INSTANCE.
        switch (kind) {
            case 0:
                ((Long) first).longValue();
                ((Long) second).longValue();
                return Unit.INSTANCE;
            default:
                a0_2 acc = (a0_2) first;
                g_2.a_2 elem = (g_2.a_2) second;
                // Matching elements store their value and themselves in the next free slot
                if ((elem instanceof j2_2)) {
                    j2_2 nodeVisitor = (j2_2) elem;
                    String name = nodeVisitor.x(acc.a);
                    Object[] values = acc.b;
                    int i = acc.d;
                    // values and elements must have room at index d, or this throws
                    // ArrayIndexOutOfBoundsException.
                    values[i] = name;
                    j2_2<Object>[] elements = acc.c;
                    acc.d = i + 1;
                    elements[i] = nodeVisitor;
                }
                // Elements that do not match return acc unchanged, so it can fold over every
                // element.
                return acc;
        }
    }
}
