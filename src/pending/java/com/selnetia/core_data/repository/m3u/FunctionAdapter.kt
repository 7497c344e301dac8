package com.selnetia.core_data.repository.m3u

import androidx.compose.runtime.MutableState

/**
 * Single-argument callback shared by two call sites and selected by [kind]:
 * kind 0 forwards a progress value to [M3UImportRepository], any other kind stores
 * a text of at most four characters in a state holder.
 */
class FunctionAdapter(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        // A target that does not match kind fails with a ClassCastException.
        0 -> M3UImportRepository.reportProgress(target as Function2<Any?, Any?, Unit>, p1 as Float)
        else -> {
            val self = target as MutableState<String>
            val v = p1 as String
            // Longer texts are dropped, leaving the previous value unchanged.
            if (v.length <= 4) self.value = v
            Unit
        }
    }
}
