/*
 * An accessibility command that moves the bottom sheet to the state captured at construction. a
 * always returns true to report the action as handled, and it ignores the given view.
 */
package ui.window;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class BottomSheetClickAction implements AccessibilityViewCommand {
   public final BottomSheetBehavior behavior;
   public final int state;

   public BottomSheetClickAction(BottomSheetBehavior bottomSheetBehavior, int state) {
      this.behavior = bottomSheetBehavior;
      this.state = state;
   }

   @Override
   public final boolean a(View view) {
      this.behavior.setState(this.state);
      return true;
   }
}
