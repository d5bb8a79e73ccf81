package app.jobs

/**
 * Item lookup for an index: transforms the list element, throwing if the index is out of bounds.
 */
class ListElementGetter(
    private val transform: (Any?) -> Any,
    private val list: List<Any?>
) : (Int) -> Any {

    private fun itemAt(index: Int): Any = transform(list[index])

    override fun invoke(index: Int): Any = itemAt(index)
}
