/*
 * Singleton zero-argument action that does nothing, for use where a callback is required.
 */
package app.bowl.description

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
