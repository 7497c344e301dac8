/*
 * Holds one g_2 wrapping SurfaceLambda, created once when the object loads.
 */
package app.ui

import l1.g_2

// File: VerifiedM3uLambda.kt
object VerifiedM3uLambda {
    @JvmField
    val instance = g_2(-1223250138, false, SurfaceLambda)
}
