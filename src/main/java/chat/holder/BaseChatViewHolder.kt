package chat.holder

import android.view.View
import app.base.BaseModel
import app.base.BaseViewHolder
import com.vallevia.fishbowl.model.ThreadUser
import com.vallevia.fishbowl.model.chat.BaseChatModel
import com.vallevia.fishbowl.model.chat.ChatPostModel

/**
 * Base class for chat view holders. Keeps a user id that the author of each bound
 * [ChatPostModel] is compared against.
 *
 * @param view backing item view; subclasses pass it into `super`.
 */
abstract class BaseChatViewHolder<T : BaseModel>(view: View) : BaseViewHolder<T, Nothing>(view) {

    /**
     * Holds the item view passed to the constructor.
     */
    private val rootView = view

    /** User id that the author of a bound [ChatPostModel] is compared against in [bind]. */
    var boundUserId: String? = null

    /** Whether the bound message's author is someone other than [boundUserId]. */
    private var newUser = true

    private fun reset() {
        newUser = true
    }

    private fun setNewUser(newUser: Boolean) {
        this.newUser = newUser
    }

    /** The bound message was written by the [boundUserId] user. */
    protected fun isOwnMessage(): Boolean = !newUser

    protected fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    protected fun setVisibilityFlag(view: View, visible: Boolean) = setVisible(view, visible)

    /**
     * Shared bind: resets the holder and, for a [ChatPostModel], marks whether its author
     * differs from [boundUserId].
     */
    open fun bind(
        model: BaseChatModel,
        users: ArrayList<ThreadUser>,
        isShowName: Boolean,
        isShowAvatar: Boolean,
    ) {
        // The row's presenter and listeners are set up on its first bind.
        bind(null)
        // Clear state left from an earlier bind before this holder is reused.
        reset()
        (model as? ChatPostModel)?.let { postModel ->
            val userId = postModel.internalUserId
            // A missing or empty author id always counts as a new user, as does any id that
            // differs from boundUserId; with boundUserId null every non-empty id differs too.
            val isNewUser = userId.isNullOrEmpty() || userId != boundUserId
            setNewUser(isNewUser)
        }
    }
}
