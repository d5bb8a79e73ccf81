package chat.holder

import android.view.View
import base.BaseModel

/**
 * Holder for rows with no specific type; it creates no model and sets up no views or listeners.
 */
class ChatFallbackViewHolder(view: View) : BaseChatViewHolder<BaseModel>(view) {
    private val rootView = view

    override fun initViews() {}
    override fun initListeners() {}
    override fun createModel(): BaseModel? = null
}
