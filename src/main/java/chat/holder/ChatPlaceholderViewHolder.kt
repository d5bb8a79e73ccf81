package chat.holder

import android.view.View
import base.BaseModel

/**
 * Holder for a placeholder row; it creates no model and sets up no views or listeners.
 */
class ChatPlaceholderViewHolder(view: View) : BaseChatViewHolder<BaseModel>(view) {
    private val rootView = view

    override fun initViews() {}
    override fun initListeners() {}
    override fun createModel(): BaseModel? = null
}
