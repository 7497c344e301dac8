/*
 * Keeps a view visually in place while window insets animate. c saves the view's on-screen Y
 * before the change. onStart measures the Y after layout and sets translationY to the difference,
 * so the view is drawn at its old spot. onProgress updates the translation during IME animations,
 * and a resets it to 0. c must run before onStart, since startY otherwise stays 0.
 */
package ui.window;

import android.view.View;

import java.util.Iterator;
import java.util.List;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsTranslationCallback extends WindowInsetsAnimationCompat.Callback {
   public final int[] locationBuffer;
   public int startY;
   public int translationY;
   public final View view;

   public InsetsTranslationCallback(View view) {
      // Dispatch mode 0 does not pass the animation on to the view's children.
      super(0);
      this.locationBuffer = new int[2];
      this.view = view;
   }

   @Override
   public final void a(WindowInsetsAnimationCompat animation) {
      this.view.setTranslationY(0.0F);
   }

   // Remembers the view's on-screen Y position before the insets change.
   @Override
   public final void c() {
      View view = this.view;
      int[] location = this.locationBuffer;
      view.getLocationOnScreen(location);
      this.startY = location[1];
   }

   @Override
   public final WindowInsetsCompat onProgress(WindowInsetsCompat insets, List<WindowInsetsAnimationCompat> list) {
      Iterator it = list.iterator();

      while (it.hasNext()) {
         WindowInsetsAnimationCompat currentAnimation = (WindowInsetsAnimationCompat) it.next();
         // 8 is the IME insets type.
         if ((currentAnimation.mImpl.getTypeMask() & 8) != 0) {
            int i = this.translationY;
            // The new offset comes from s8.a_2.c, given the animation's mImpl.c(), the stored
            // offset and 0; only the first IME animation in the list is used.
            float f = s8.a_2.c(currentAnimation.mImpl.c(), i, 0);
            this.view.setTranslationY(f);
            break;
         }
      }

      return insets;
   }

   @Override
   public final WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat animation, WindowInsetsAnimationCompat.BoundsCompat bounds) {
      View view = this.view;
      int[] location = this.locationBuffer;
      view.getLocationOnScreen(location);
      int i = location[1];
      int start = this.startY;
      // If the view was at 1200 before and is at 900 now, the offset is 300, so it is still drawn
      // at 1200.
      this.translationY = start - i;
      view.setTranslationY(start - i);
      return bounds;
   }
}
