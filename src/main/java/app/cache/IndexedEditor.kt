/*
 * Snapshot editor that carries only an integer index.
 */
package app.cache

internal class IndexedEditor(val index: Int) : Snapshot.Editor()
