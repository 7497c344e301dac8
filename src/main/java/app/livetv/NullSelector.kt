/*
 * Function object that ignores its argument and always returns null.
 */
package app.livetv

class NullSelector: (Any?) -> Any? {

    companion object {
        /**
         * One shared instance, so callers need not allocate their own.
         */
        val instance = NullSelector()
    }

    override fun invoke(p1: Any?): Any? {
        return null
    }


}
