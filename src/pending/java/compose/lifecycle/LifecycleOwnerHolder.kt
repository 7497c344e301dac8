package compose.lifecycle

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

/**
 * Reads the lifecycle owner composition local from Compose UI by reflection when its getter
 * exists and is not deprecated; otherwise uses a static composition local with a default factory.
 */
object LifecycleOwnerHolder {

    @Suppress("UNCHECKED_CAST")
    val localLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> =
        runCatching {
            // Any failure, such as a missing class or method, is caught, and the fallback is used.
            val classLoader = LifecycleOwner::class.java.classLoader!!
            val method =
                classLoader.loadClass(
                    "androidx.compose.ui.platform.AndroidCompositionLocals_androidKt"
                ).getMethod("getLocalLifecycleOwner")
            // A deprecated getter is skipped, so the static local is used instead.
            if (method.annotations.none { it is Deprecated }) {
                // A result of the wrong type becomes null through as?, which also selects the
                // fallback.
                method.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
            } else {
                null
            }
        }.getOrNull() ?: staticCompositionLocalOf(VerifiedM3uLambda())
}
