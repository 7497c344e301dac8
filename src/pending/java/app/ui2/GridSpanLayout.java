/*
 * Computes a vertical grid's horizontal slots. It asks details for the column sizes at the full
 * max width, then lets the spacing arrangement fill in the matching positions. The result pairs
 * sizes with positions.
 */
package app.ui2;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

import layout.Alignment;

import preconditions.Preconditions;

import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public final class GridSpanLayout implements Function2 {
    public final MovieDetails details;
    public final Alignment.Horizontal spacing;

    public GridSpanLayout(MovieDetails details, Alignment.Horizontal spacing) {
        this.details = details;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Density density = (Density) obj;
        Constraints constraints = (Constraints) obj2;
        // An unbounded width (Integer.MAX_VALUE) is reported through Preconditions.fail before any
        // sizing happens.
        if (Constraints.maxWidth(constraints.value) == Integer.MAX_VALUE) {
            Preconditions.fail("LazyVerticalGrid's width should be bound by parent.");
        }
        int width = Constraints.maxWidth(constraints.value);
        int spacingPx = density.roundToPx(this.spacing.getSpacing());
        ArrayList<Number> sizes = this.details.cellSizes(density, width, spacingPx);
        int[] out = new int[sizes.size()];
        int i = 0;
        // intValue narrows each size, so fractional sizes are truncated toward zero.
        for (Number n : sizes) {
            out[i++] = n.intValue();
        }
        int[] intOut = new int[out.length];
        // Direction is fixed to Ltr here, and intOut receives one position per size.
        this.spacing.arrange(density, width, out, LayoutDirection.Ltr, intOut);
        return new GridSlots(out, intOut);
    }
}
