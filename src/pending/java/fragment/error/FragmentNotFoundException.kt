/*
 * FragmentException subtype for a fragment not found, passing both arguments through.
 */
package fragment.error

import f5.k_2

public class FragmentNotFoundException(
    fragment: k_2,
    message: String?
) : FragmentException(fragment, message)
