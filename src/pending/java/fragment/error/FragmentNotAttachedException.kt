/*
 * FragmentException subtype for a fragment not attached, passing both arguments through.
 */
package fragment.error

import f5.k_2

public class FragmentNotAttachedException(
    fragment: k_2,
    message: String?
) : FragmentException(fragment, message)
