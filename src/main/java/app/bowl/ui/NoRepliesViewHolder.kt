package app.bowl.ui

import android.view.View
import android.widget.TextView
import app.util.ViewUtils
import app.util.getCurrentUser
import app.util.isJoined
import app.util.isJoinedById
import app.util.isReadOnlyUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds

/**
 * Displays a message while there are no replies
 */
class NoRepliesViewHolder(private val view: View) : FeedItemViewHolder(view) {

    override fun bindClickListeners() {
        // On purpose empty
    }

    override fun bindCommonViews() {
        view.findViewById<TextView>(ViewIds.v_ec_comment_tv).setOnClickListener {
            onTap?.invoke()
        }

        // With no current user the owner check depends only on whether the feed id is also null.
        val currentUser = getCurrentUser()
        val crowdId = model?.feedId

        var isOwner = currentUser?.crowdId == crowdId
        // the current user counts as joined when owning the bowl or when joined by its id
        val isJoinedToBowl = isOwner || isJoinedById(crowdId)

        // show reactions only if current user can post in bowl
        val canPostInBowl = isJoinedToBowl || (bowl?.isJoined() ?: false)
        // Posting needs a signed-in user who is neither read-only nor a student, can post in the
        // bowl, and posting must be explicitly false; a null bowl hides it.
        val showReact =
            (currentUser != null && !currentUser.isReadOnlyUser()) &&
                    !currentUser.isStudent() && canPostInBowl && bowl?.postingDisabled == false
        // A highlighted row shows the button even when the user cannot post.
        val showNotification = isHighlighted()

        // Decides both the message text and whether the comment button is visible.
        val shouldShowButton = showReact || showNotification

        view.findViewById<TextView>(ViewIds.v_ec_message_tv).text =
            if (shouldShowButton) view.context.getString(R.string.no_one_has_replied_yet_nbe_the_first_to_say_something)
            else view.context.getString(R.string.no_one_has_replied_yet)

        view.findViewById<TextView>(ViewIds.v_ec_comment_tv).apply {
            ViewUtils.setVisible(this, shouldShowButton)
        }
    }
}
