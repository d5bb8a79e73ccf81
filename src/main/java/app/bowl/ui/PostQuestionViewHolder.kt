/*
 * Shows the empty-discussion prompt for a feed, with the feed name taken from the PostModel. It
 * also shows a post-a-question button to non-student users; tapping the button notifies the
 * dismiss listener.
 */
package app.bowl.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.getCurrentUser
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.PostModel

class PostQuestionViewHolder(private val view: View) : FeedItemViewHolder(view) {

    override fun bindClickListeners() {
        view.findViewById<View>(R.id.post_a_question_rl).setOnClickListener { view: View? -> dismissListener?.onDismiss() }
    }

    override fun bindCommonViews() {
        (view.findViewById<View>(ViewIds.name_tv) as TextView).text = view.context.getString(R.string.empty_discussion_text, (model as PostModel).feedName)
        val currentUser = getCurrentUser()
        // With no current user, the button stays hidden.
        val visible = if (currentUser != null) !currentUser.isStudent else false
        view.findViewById<RelativeLayout>(ViewIds.post_a_question_rl).setVisible(visible)
    }
}
