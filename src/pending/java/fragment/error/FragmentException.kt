package fragment.error

import f5.k_2

/**
 * Generic runtime exception related to a fragment.
 */
public abstract class FragmentException(
  @JvmField public val fragment: k_2,
  message: String?
) : RuntimeException(message)
