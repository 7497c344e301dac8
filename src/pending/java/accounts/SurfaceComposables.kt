/*
 * Exposes a composable lambda with a p_2 receiver whose body emits nothing.
 */
package accounts

import androidx.compose.runtime.Composable
import b0.p_2

object SurfaceComposables {
        val surfaceContent: @Composable p_2.() -> Unit = {
        }
}
