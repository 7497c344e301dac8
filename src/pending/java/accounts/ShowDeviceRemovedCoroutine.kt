/*
 * Passes the localized device-removed string to b on the y4_2 parameter.
 */
package accounts

import a1.y4_2
import android.content.Context
import com.selnetia.smartifyiptvplayer.R

suspend fun showDeviceRemovedCoroutine(snackbarHostState: y4_2, context: Context) {
    snackbarHostState.b(context.getString(R.string.device_removed_successfully))
}
