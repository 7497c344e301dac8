/*
 * Reads list[index] so bad indexes throw; otherwise always returns null.
 */
package app.livetv2

class ListIndexProbe<T>(private val list: List<T>) : (Int) -> Any? { override fun invoke(index: Int): Any? { list[index]; return null } }
