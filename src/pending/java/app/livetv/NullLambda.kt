/*
 * Function object that ignores its argument and always returns null, with one shared instance.
 */
package app.livetv

class NullLambda: (Any?) -> Any? {

    companion object {
        val instance = NullLambda()
    }

    override fun invoke(p1: Any?): Any? {
        return null
    }
}
