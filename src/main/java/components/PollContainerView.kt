package components

import androidx.compose.runtime.Composable

/**
 * The app's theme [Container] under the name the screens call it by: `PollContainerView { ... }`
 * or `PollContainerView.Content { ... }`.
 */
object PollContainerView {

    @Composable
    operator fun invoke(content: @Composable () -> Unit) = Container(content)

    @Composable
    fun Content(content: @Composable () -> Unit) = Container(content)
}
