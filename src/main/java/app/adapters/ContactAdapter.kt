/*
 * Shows a paged list of users as contact rows, each with an avatar, name, title, company and a
 * message button. The host fills contacts, sets the current user and the callbacks, and is asked
 * for more data whenever the last row is bound. Row taps go to the user callback and taps on the
 * message icon go to the message callback, both read at tap time.
 */
package app.adapters

import com.vallevia.fishbowl.R.id as ViewIds
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.support.AndroidUtils
import app.util.firstCharacter
import app.util.getCurrentUser
import app.util.isMessagingBlocked
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView

class ContactAdapter : RecyclerView.Adapter<ContactAdapter.ContactViewHolder>() {
    val contacts = ArrayList<User>()
    /**
     * This counts load-more requests; the next requested size is page * 20 + 20.
     */
    private var page = 0
    private var onLoadMore : ((Int) -> Unit)? = null
    private var onMessageClick : ((User) -> Unit)? = null
    private var onUserClick : ((User) -> Unit)? = null
    private var currentUser : User? = null

    override fun getItemCount(): Int {
        return contacts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_mutual_contact, parent, false)
        return ContactViewHolder(view)
    }

    fun setCurrentUser(user: User?) {
        currentUser = user
    }

    fun setLoadMoreListener(listener: ((Int) -> Unit)?) {
        onLoadMore = listener
    }

    fun setUserClickListener(listener: ((User) -> Unit)?) {
        onUserClick = listener
    }

    fun setMessageClickListener(listener: ((User) -> Unit)?) {
        onMessageClick = listener
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        // Each bind of the last row asks for a cumulative size of 20, then 40, then 60. page
        // advances even when no listener is set.
        if (position == contacts.size-1) {
            onLoadMore?.let { it(page * 20 + 20) }
            page++
        }

        val item = contacts[position]
        holder.bind(item, currentUser)

        holder.itemView.setOnClickListener { view -> onUserClicked(this, item, view) }
        // The message icon gets a fresh handler on every bind, which replaces the one left from
        // the row's previous position.
        holder.itemView.findViewById<ImageView>(ViewIds.message_iv).setOnClickListener { view -> onMessageClicked(this, item, view) }
    }

    private fun onUserClicked(adapter: ContactAdapter, user: User, view: View) {
        adapter.onUserClick?.invoke(user)
    }

    private fun onMessageClicked(adapter: ContactAdapter, user: User, view: View) {
        adapter.onMessageClick?.invoke(user)
    }

    class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(user: User?, currentUser : User?) {
            // The initials are computed but not used
            user?.firstName?.firstCharacter()
            user?.lastName?.firstCharacter()
            itemView.findViewById<ProfileAvatarView>(ViewIds.avatar_view).bindUser(user)
            itemView.findViewById<TextView>(ViewIds.name_tv).text = user?.firstAndLastName
            itemView.findViewById<TextView>(ViewIds.title_tv).text = user?.professionalTitle
            // The company line is left empty when AndroidUtils.isNewcoName accepts the name.
            val companyName = user?.companyName?.takeIf { !AndroidUtils.isNewcoName(it) }
            itemView.findViewById<TextView>(ViewIds.company_tv).text = companyName
            // The button shows only when getCurrentUser() is non-null and not messaging-blocked,
            // and the row's user id differs from the adapter's current user. A null
            // getCurrentUser() hides it.
            itemView.findViewById<ImageView>(ViewIds.message_iv).setVisible(getCurrentUser()?.isMessagingBlocked() == false && currentUser?.userId != user?.userId)
        }
    }
}
