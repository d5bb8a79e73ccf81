/*
 * Singleton zero-argument action whose invocation does nothing.
 */
package app.bowl.description

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
