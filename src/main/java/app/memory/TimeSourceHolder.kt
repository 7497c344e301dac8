/*
 * Supplies the current wall-clock time in milliseconds through one shared function reference.
 */
package app.memory

internal object TimeSourceHolder {

    val currentTimeSource: () -> Long = System::currentTimeMillis
}
