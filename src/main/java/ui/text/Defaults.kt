/*
 * Exposes the main-thread coroutine dispatcher as a top-level value.
 */
package ui.text

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main
