/*
 * Callbacks an invite presenter uses to fill the contact list: it hands over the adapter, appends
 * pages of items with a flag for the last page, replaces one contact at its index, and reaches the
 * content resolver and context.
 */
package app.ui.callback

import android.content.ContentResolver
import android.content.Context
import app.adapter.LoadingAdapter
import app.list.SerializableBase
import com.vallevia.fishbowl.model.LabelModel
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites

/**
 * The contact invite list as InvitePresenter drives it.
 */
interface InviteView {
    fun setAdapter(adapter: LoadingAdapter)
    fun setPostImage(url: String?)
    fun addItems(items: ArrayList<SerializableBase>, isAllItemsLoaded: Boolean)
    fun updateContact(contact: BackendContactForInvites, contactIndex: Int)
    fun addLabel(model: LabelModel)
    val contentResolver: ContentResolver
    val viewContext: Context
}
