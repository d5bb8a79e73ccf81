package app.jobs

/**
 * Item lookup for index p1: transforms the list element, throwing if p1 is out of bounds.
 */
class ListElementGetter(
    private val transform: (Any?) -> Any,
    private val list: List<Any?>
) : (Int) -> Any {

    private fun itemAt(index: Int): Any = transform(list[index])

    override fun invoke(p1: Int): Any = itemAt(p1)
}
