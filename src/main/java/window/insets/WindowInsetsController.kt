/*
 * Contract for showing and hiding system bars; hiding all runs status then navigation.
 */
package window.insets

internal interface WindowInsetsController {
    fun showBars()
    fun hideStatusBars()
    fun hideNavigationBars()
    fun hideAllBars() {
        hideStatusBars()
        hideNavigationBars()
    }
}
