/*
 * Function object that ignores its argument and returns null. NO_OP is a shared instance.
 */
package app.livetv

class NullLambda2 : (Any?) -> Any? {

    override fun invoke(ignored: Any?): Nothing? {
        return null
    }

    companion object {
        val NO_OP = NullLambda2()
    }
}
