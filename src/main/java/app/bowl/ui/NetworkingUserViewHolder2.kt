/*
 * Fills a networking-user row from a User and a NetworkingUserWithThingInCommon mode, and forwards
 * taps on the row and on the mutual count to callbacks the owner sets. bind looks up every view by
 * id on each call. It hides the name and subtitle when they are empty or repeat the name, then
 * shows either a mutual-count line or a thing-in-common line. While a callback is null, its tap
 * does nothing.
 */
package app.bowl.ui

import com.vallevia.fishbowl.R.id as ViewIds
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.util.getAffiliationName
import app.util.getDisplayTitle
import app.util.loadImage
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.defmodels.MutualItemsType
import com.vallevia.fishbowl.model.defmodels.NetworkingUserWithThingInCommon
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView

class NetworkingUserViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
    private val rootView : View = view
    private var onUserClick : ((User,NetworkingUserWithThingInCommon) -> Unit)? = null
    private var onMutualClick : ((User,Int,NetworkingUserWithThingInCommon) -> Unit)? = null

    private fun onUserClicked(user: User, type : NetworkingUserWithThingInCommon, view: View) {
        onUserClick?.invoke(user,type)
    }

    /**
     * Only the second element of the pair is passed on, which is the MutualItemsType tag, not the
     * count.
     */
    private fun onMutualContactsClicked(user: User, mutualValue : Pair<Int, Int>, type : NetworkingUserWithThingInCommon, view: View) {
        onMutualClick?.invoke(user, mutualValue.second ,type)
    }

    fun getView() = rootView

    fun setOnUserClickListener(function: ((User,NetworkingUserWithThingInCommon) -> Unit)?) {
        onUserClick = function
    }

    fun setOnMutualClickListener(listener : ((User,Int,NetworkingUserWithThingInCommon) -> Unit)?) {
        onMutualClick = listener
    }

    fun bind(user:User, type : NetworkingUserWithThingInCommon) {
        // The content description holds the binding adapter position as text, such as "3" for the
        // fourth row.
        rootView.contentDescription = bindingAdapterPosition.toString()
        val name = user.firstAndLastName
        rootView.findViewById<AppCompatTextView>(ViewIds.user_name_tv).apply {
            text = name
            setVisible(!name.isNullOrEmpty())
        }
        val tagType = user.getAffiliationName()
        // The affiliation is blanked when it matches the name, ignoring case and outer spaces. For
        // example, name "Ana Ruiz" with affiliation " ana ruiz" gives an empty displayTypeOther.
        val displayTagType = tagType.trim().equals(name.trim(),true)
        val displayTypeOther = if (displayTagType) "" else tagType
        rootView.findViewById<TextView>(ViewIds.user_title_tv).apply {
            val title = getDisplayTitle(user)
            // The title follows the same rule, and the subtitle view hides when the result is
            // empty.
            val hideTagType = title.trim().equals(name.trim(), true)
            val subtitle = if (hideTagType) "" else title
            text = subtitle
            setVisible(subtitle.length > 0)
        }

        val mutualCount = user.mutualContacts?.totalContacts?:0


        // In CONTACTS mode with 4 mutual contacts the pair is (4, CONTACTS). In BOWLS mode with 2
        // shared feeds it is (2, BOWLS). Every other case, SCHOOLS included, gives (0, 0).
        val mutuals = if (mutualCount > 0 && type == NetworkingUserWithThingInCommon.CONTACTS) Pair(user.mutualContacts?.totalContacts?:0,MutualItemsType.CONTACTS)
        else {
            if ((user.thingsInCommon?.feeds?:0) > 0 && type == NetworkingUserWithThingInCommon.BOWLS) Pair(user.thingsInCommon?.feeds?:0,MutualItemsType.BOWLS)
            else Pair(0,0)
        }
        val shouldDisplayMutual = type == NetworkingUserWithThingInCommon.BOWLS || type == NetworkingUserWithThingInCommon.CONTACTS

        // A positive count can only come from the CONTACTS or BOWLS branches, so this check agrees
        // with the mode test.
        val isMutual = mutuals.first > 0 && shouldDisplayMutual
        if (isMutual) {
            rootView.findViewById<TextView>(ViewIds.user_mutual_contacts_tv)?.apply {
                text = rootView.context.getString(R.string.mutual_form,mutuals.first)
                setOnClickListener {
                    onMutualContactsClicked(user, mutuals,type, it)
                }
            }
            // The company name text is set only in this branch; its visibility is decided after
            // both branches.
            rootView.findViewById<TextView>(ViewIds.user_company_name_tv).text = displayTypeOther
            rootView.findViewById<TextView>(ViewIds.user_mutual_contacts_tv)?.visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(ViewIds.users_thing_in_common_ll)?.visibility = View.GONE
        } else {
            // In SCHOOLS mode the text is the school level value, and in other modes it is the
            // filtered affiliation. The icon falls back to a drawable resource when there is no
            // company icon URL.
            rootView.findViewById<TextView>(ViewIds.users_thing_in_common_tv)?.text = when (type) {
                NetworkingUserWithThingInCommon.SCHOOLS -> user.schoolLevel?.value
                else -> displayTypeOther
            }
            rootView.findViewById<ImageView>(ViewIds.users_thing_in_common_iv)?.loadImage(user.companyIconUrl ?: R.drawable.ic_avatar_company_profile)
            rootView.findViewById<TextView>(ViewIds.user_mutual_contacts_tv)?.visibility = View.GONE
            rootView.findViewById<LinearLayout>(ViewIds.users_thing_in_common_ll)?.visibility = View.VISIBLE
        }
        // This condition equals isMutual plus a non-empty affiliation, so the non-mutual branch
        // always hides the company name.
        rootView.findViewById<TextView>(ViewIds.user_company_name_tv).setVisible(displayTypeOther.length > 0 && mutuals.first > 0 && shouldDisplayMutual)
        rootView.findViewById<TextView>(ViewIds.user_points_tv)?.text = user.points.toString()
        rootView.findViewById<ProfileAvatarView>(ViewIds.profile_avatar_view).apply {
            randomBackground = true
            bindUser(user)
        }
        // Each bind replaces the row listener, so a tap reports the user and type of the latest
        // bind.
        rootView.setOnClickListener {
            onUserClicked(user,type,it)
        }
        rootView.findViewById<ImageView>(ViewIds.user_background_iv).loadImage(user.profileBackgroundImageUrl)
    }
}
