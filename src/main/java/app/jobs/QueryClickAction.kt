/*
 * Zero-argument callback that passes the fixed string "query" to its handler.
 */
package app.jobs

internal class QueryClickAction(
    private val onQuery: (String) -> Unit
) : () -> Unit {

    private fun emitQuery() {
        onQuery("query")
    }

    override fun invoke() {
        emitQuery()
    }
}
