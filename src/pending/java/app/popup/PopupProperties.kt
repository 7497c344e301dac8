/*
 * Turns popup options into a WindowManager flag bit mask plus a few booleans, and compares
 * instances by those derived values rather than by their arguments. Both secondary constructors
 * funnel into the primary one with SecurePolicy.Inherit.
 */
package app.popup

import android.view.WindowManager

class PopupProperties(
    focusable: Boolean,
    val dismissOnBackPress: Boolean,
    securePolicy: SecurePolicy,
    clippingEnabled: Boolean,
) {

    /**
     * Example: not focusable, SecureOn and clipping disabled give NOT_FOCUSABLE,
     * WATCH_OUTSIDE_TOUCH, SECURE and LAYOUT_NO_LIMITS; focusable, Inherit and clipping enabled
     * give WATCH_OUTSIDE_TOUCH alone.
     */
    val flags: Int = run {
        var flags = if (focusable) 0 else WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        // Always watch for touches outside the window's bounds.
        flags = flags or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        if (securePolicy == SecurePolicy.SecureOn) {
            flags = flags or WindowManager.LayoutParams.FLAG_SECURE
        }
        if (!clippingEnabled) {
            flags = flags or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        }

        flags
    }

    /**
     * Only Inherit sets this; any other policy leaves it false.
     */
    val secureInherit: Boolean = securePolicy == SecurePolicy.Inherit

    val dismissOnClickOutside: Boolean = true

    val excludeFromSystemGesture: Boolean = true

    /**
     * Focusable unless bit 0 of [flags] is set; dismisses on back press and keeps clipping.
     */
    constructor(flags: Int) : this(
        (flags and 1) == 0,
        true,
        true
    )

    /**
     * Passes SecurePolicy.Inherit, so FLAG_SECURE is never set and secureInherit is true.
     */
    constructor(
        focusable: Boolean,
        dismissOnBackPress: Boolean,
        clippingEnabled: Boolean,
    ) : this(focusable, dismissOnBackPress, SecurePolicy.Inherit, clippingEnabled)

    /**
     * Instances built from different arguments that yield the same flags and booleans compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PopupProperties) return false

        return flags == other.flags &&
            secureInherit == other.secureInherit &&
            dismissOnClickOutside == other.dismissOnClickOutside &&
            dismissOnBackPress == other.dismissOnBackPress &&
            excludeFromSystemGesture == other.excludeFromSystemGesture
    }

    /**
     * Mixes the same fields as equals with multiplier 31, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = flags
        result = 31 * result + secureInherit.hashCode()
        result = 31 * result + dismissOnClickOutside.hashCode()
        result = 31 * result + dismissOnBackPress.hashCode()
        result = 31 * result + excludeFromSystemGesture.hashCode()
        result = 31 * result + false.hashCode()
        return result
    }
}
