/*
 * Text callback that passes each new string unchanged to the wrapped onChange handler.
 */
package app.bowl.description

internal class TextChangeForwarder(
    private val onChange: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) {
        onChange(it)
    }
}
