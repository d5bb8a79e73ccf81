/*
 * Shows one system line in a chat. When the message belongs to the bound user, its subtype,
 * compared against SystemMessageType ordinals, picks a localized first-person text. Otherwise, and
 * for unknown subtypes, the message's own text is shown.
 */
package chat.holder

import com.vallevia.fishbowl.R.id as ViewIds
import android.view.View
import android.widget.TextView
import app.util.findUserInArrayList
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.ThreadUser
import com.vallevia.fishbowl.model.chat.BaseChatModel
import com.vallevia.fishbowl.model.chat.ChatPostModel
import com.vallevia.fishbowl.model.chat.SystemMessageType
import app.base.BaseModel

class SystemMessageViewHolder(private val view: View, private val sourceType: String) : BaseChatViewHolder<BaseModel>(view) {
    override fun createPresenter(): BaseModel? = null

    override fun bindListeners() {

    }

    override fun bind(data: BaseChatModel, threadUsers: ArrayList<ThreadUser>, isGrouped: Boolean, isMessageFirstOfUser: Boolean) {
        super.bind(data, threadUsers, isGrouped, isMessageFirstOfUser)

        val model = data as ChatPostModel
        val systemMessageTextView: TextView = view.findViewById(ViewIds.system_message_tv)
        // A message whose internal user differs from boundUserId always shows its stored text,
        // whatever its subtype.
        val text: String? =
                if(model.internalUserId != boundUserId) model.messageData?.text
                else when (model.messageData?.messageSubType) {
                    SystemMessageType.THREAD_STARTED.ordinal -> {
                        val user = findUserInArrayList(threadUsers, onlyOtherUsers = true)
                        val signType = user?.sign?.signType
                        // The chatting-as text, filled with the other user's sign text, is used
                        // only when that user's sign type is FirstLastName and sourceType equals
                        // "-1". Every other case, including no other user found, gets the
                        // started-a-chat text.
                        if(signType == SignType.FirstLastName && sourceType == "-1") view.context.getString(R.string.you_ll_be_chatting_as, user?.sign?.text)
                        else view.context.getString(R.string.you_started_a_chat)
                    }
                    SystemMessageType.USER_LEFT.ordinal -> view.context.getString(R.string.you_left_a_chat)
                    SystemMessageType.USER_JOINED.ordinal -> view.context.getString(R.string.you_joined_a_chat)
                    else -> model.messageData?.text
                }
        systemMessageTextView.text = text
    }

    override fun unbind() {

    }

}
