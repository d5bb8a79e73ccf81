package app.jobs

/**
 * Item lookup for an index: transforms the array element, throwing if the index is out of bounds.
 */
class ArrayElementLambda(
    private val transform: (Any?) -> Any?,
    private val items: Array<Any?>
) : (Int) -> Any? {

    private fun elementAt(index: Int): Any? = transform(items[index])

    override fun invoke(index: Int): Any? = elementAt(index)
}
