/*
 * Draws one entry of a lazy category list. It takes the category at the given index and marks it
 * selected when its id equals selectedCategory's id, then hands it to
 * SelectableCategoryItem.render. The focus binding and the click action are stored through
 * composer.E and reused on later calls. The entry at selectedPosition also gets
 * selectedFocusRequester attached to its modifier.
 */
package app.tv.series

class CategoryCardItem(
    val categories: List<MovieDetails>,
    val selectedCategory: MovieDetails?,
    val focusRequester: androidx.compose.ui.focus.FocusRequester,
    val selectedPosition: Int,
    val selectedFocusRequester: androidx.compose.ui.focus.FocusRequester,
    val onCategoryClick: Function1<MovieDetails, Unit>,
) : Function4<d0.d_2, Int, d1.q_2, Int, Unit> {
    override fun invoke(scope: d0.d_2, index: Int, composer: d1.q_2, changed: Int) {
        var i: Int
        // When changed has no bits in 6, the scope check adds 4 or 2. For example, changed 0 with
        // composer.L true gives i 4, and composer.i true then adds 32, for i 36.
        if ((changed and 6) == 0) {
            i = (if (composer.L(scope)) 4 else 2) or changed
        } else {
            i = changed
        }
        if ((changed and 48) == 0) {
            i = i or if (composer.i(index)) 32 else 16
        }
        // Runs unless both parameters are known to be unchanged.
        if (composer.C(i and 1, (i and 147) != 146)) {
            val category = categories.get(index)
            composer.M(1492990511)
            val selectedCategory = this.selectedCategory
            // A null selectedCategory gives a null id, so it matches only a category whose id is
            // itself null.
            val isSelected = selectedCategory?.id == category.id
            composer.M(-90378867)
            val focusRequester = this.focusRequester
            val invalid = composer.L(focusRequester)
            var value = composer.g()
            val empty = d1.q_2.a_2.a
            // A new FocusNextBinding is built when composer.L(focusRequester) returns true or the
            // stored value is the d1.q_2.a_2.a sentinel; otherwise the earlier object is reused.
            if (invalid || value === empty) {
                value = FocusNextBinding(focusRequester)
                composer.E(value)
            }
            val focusBinding = value as Function1<androidx.compose.ui.focus.FocusProperties, Unit>
            composer.D()
            val companion = r1.j.a_2.a
            val modifier = w1.a0_2.a(companion, focusBinding).m(
                if (index == selectedPosition) {
                    w1.h0_2.a(companion, selectedFocusRequester)
                } else {
                    companion
                },
            )
            composer.M(-90367115)
            val onCategoryClick = this.onCategoryClick
            // Both the callback and the category feed this check, so a different category at the
            // same index builds a new CategoryClickAction.
            val invalid2 = composer.L(onCategoryClick) or composer.L(category)
            var value2 = composer.g()
            if (invalid2 || value2 === empty) {
                value2 = CategoryClickAction(onCategoryClick, category)
                composer.E(value2)
            }
            val onClick = value2 as Function0<Unit>
            composer.D()
            SelectableCategoryItem.render(category, isSelected, modifier, onClick, composer, 0)
            composer.D()
        } else {
            composer.w()
        }
    }
}
