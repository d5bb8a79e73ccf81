/*
 * Chat row holder that does only the shared base bind, with no presenter, listeners or unbind
 * work.
 */
package chat.holder

import android.view.View
import app.base.BaseModel

class ChatPlaceholderViewHolder(view: View) : BaseChatViewHolder<BaseModel>(view) {
    private val rootView = view

    override fun bindListeners() {}
    override fun unbind() {}
    override fun createPresenter(): BaseModel? = null
}
