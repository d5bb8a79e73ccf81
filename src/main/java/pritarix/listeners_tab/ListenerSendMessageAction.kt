/*
 * The same kind of click action, for listener rows: invoking it starts a thread with the wrapped
 * listener's user id.
 */
package pritarix.listeners_tab

import pritarix.listeners_tab.RoomListenersViewModel as ListenersTabViewModel
import com.vallevia.fishbowl.model.ui.ListenerModel
import com.vallevia.fishbowl.model.ui.UiModel
import kotlin.Unit

internal class ListenerSendMessageAction(
	private val viewModel: ListenersTabViewModel,
	private val listener: UiModel
) : Function0<Unit> {
	fun sendMessage() {
		// The caller must pass a ListenerModel, because any other UiModel fails this cast when the
		// icon is tapped.
		viewModel.startThreadWithUser((listener as ListenerModel).user.userId)
	}

	override fun invoke() {
		sendMessage()
	}
}
