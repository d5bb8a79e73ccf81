/*
 * Holds a row with one social network icon: bindSocialData loads the normal icon when the user
 * link is present and the empty icon when it is null or empty, then returns the row view.
 */
package app.bowl.ui

import com.vallevia.fishbowl.R.id as ViewIds
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.loadImage
import com.vallevia.fishbowl.model.SocialNetworkData

class SocialNetworkViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    fun bindSocialData(socialData: SocialNetworkData): View {
        val icon = view.findViewById<ImageView>(ViewIds.social_network_icon_iv)
        val userLink = socialData.userLink
        icon.loadImage(if (userLink.isNullOrEmpty()) socialData.emptyIcon else socialData.icon)
        return view
    }
}
