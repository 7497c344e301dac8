/*
 * Forwards the given message unchanged to b on the y4_2 parameter.
 */
package accounts

import a1.y4_2

suspend fun showToastMessageCoroutine(snackbarHostState: y4_2, message: String){
    snackbarHostState.b(message)
}
