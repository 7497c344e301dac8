/*
 * FragmentException subtype for invalid state, passing fragment and message straight through.
 */
package fragment.error

import f5.k_2

public class FragmentInvalidStateException(
    fragment: k_2,
    message: String?
) : FragmentException(fragment, message)
