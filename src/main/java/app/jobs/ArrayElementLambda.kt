package app.jobs

/**
 * Item lookup for index p1: transforms the array element, throwing if p1 is out of bounds.
 */
class ArrayElementLambda(
    private val transform: (Any?) -> Any?,
    private val items: Array<Any?>
) : (Int) -> Any? {

    private fun elementAt(index: Int): Any? = transform(items[index])

    override fun invoke(p1: Int): Any? = elementAt(p1)
}
