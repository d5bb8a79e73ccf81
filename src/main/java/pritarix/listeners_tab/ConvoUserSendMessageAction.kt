/*
 * A no-argument click action for conversation-user rows: invoking it asks the view model to start
 * a thread with the user's id.
 */
package pritarix.listeners_tab

import pritarix.listeners_tab.RoomListenersViewModel as ListenersTabViewModel
import com.vallevia.fishbowl.model.User
import kotlin.Unit

internal class ConvoUserSendMessageAction(
	private val viewModel: ListenersTabViewModel,
	private val user: User
) : Function0<Unit> {
	fun sendMessage() {
		viewModel.startThreadWithUser(user.userId)
	}

	override fun invoke() {
		sendMessage()
	}
}
