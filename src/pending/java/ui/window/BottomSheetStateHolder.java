/*
 * Pairs a BottomSheetBehavior with a boolean named expanded, holding both as final fields with no
 * logic of its own.
 */
package ui.window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetStateHolder {
   public final BottomSheetBehavior behavior;
   public final boolean expanded;

   public BottomSheetStateHolder(BottomSheetBehavior bottomSheetBehavior, boolean expanded) {
      this.behavior = bottomSheetBehavior;
      this.expanded = expanded;
   }
}
