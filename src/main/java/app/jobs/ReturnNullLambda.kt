/*
 * Function object that ignores its argument and always returns null.
 */
package app.jobs

object ReturnNullLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
