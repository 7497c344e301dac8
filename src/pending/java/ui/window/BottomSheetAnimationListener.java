/*
 * Copies each animated float into the bottom sheet's MaterialShapeDrawable as its interpolation,
 * then marks the path dirty and redraws.
 */
package ui.window;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.shape.MaterialShapeDrawable;

public final class BottomSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
   public final BottomSheetBehavior behavior;

   public BottomSheetAnimationListener(BottomSheetBehavior behavior) {
      this.behavior = behavior;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator valueAnimator) {
      float f = (Float) valueAnimator.getAnimatedValue();
      MaterialShapeDrawable materialShapeDrawable = this.behavior.materialShapeDrawable;
      // Does nothing while the behavior has no shape drawable.
      if (materialShapeDrawable != null) {
         MaterialShapeDrawable.MaterialShapeDrawableState drawableState = materialShapeDrawable.drawableState;
         // Skipping equal values avoids a path rebuild and a redraw on frames where the value did
         // not change.
         if (drawableState.interpolation != f) {
            drawableState.interpolation = f;
            materialShapeDrawable.pathDirty = true;
            materialShapeDrawable.invalidateSelf();
         }
      }
   }
}
