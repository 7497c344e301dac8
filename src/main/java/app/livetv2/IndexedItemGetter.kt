package app.livetv2

/**
 * Lambda de tipo de contenido por índice: consulta el item y no asigna tipo.
 */
internal class IndexedItemGetter<T>(private val items: List<T>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here. Every valid index yields a null content type.
        items[index]
        return null
    }
}
