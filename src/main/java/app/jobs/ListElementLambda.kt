package app.jobs

/**
 * Item lookup for an index: transforms the list element, which may return null.
 */
class ListElementLambda(
    private val transform: (Any?) -> Any?,
    private val list: List<Any?>
) : (Int) -> Any? {

    private fun listItemAt(index: Int): Any? = transform(list[index])

    override fun invoke(index: Int): Any? = listItemAt(index)
}
