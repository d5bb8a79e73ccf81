/*
 * Binds a post model into a recycled chat list row: a selection overlay, the author's avatar and
 * sign label, message text, an image or link preview, a comment count and, for a post with a poll,
 * a Compose poll panel that replaces the image and link preview. All the work happens in one pass
 * through bindView. It looks up each child view by id on every call and sets both its content and
 * its visibility, so a reused row keeps only the stored post from an earlier bind. Clicks on the
 * poll go back to the list through the constructor callback.
 */
package chat.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.json.adapters.AppDate
import components.Container as PollContainerView
import com.vallevia.fishbowl.R
import app.support.DateUtils
import app.util.ViewUtils
import app.util.colorizeTheme
import app.util.getSignHtmlPair
import app.util.loadImage
import app.util.userFromViewHolder
import com.vallevia.fishbowl.model.DateModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView
import callarix.PinnedPostPoll
import java.util.Date
import java.util.Locale

/**
 * The callback receives the row's adapter position and the bound model; it is only invoked from
 * the poll's click handler.
 */
class ComposeDmPostViewHolder(view: View, private val onClickListener: (Int, ViewHolderModel) -> Unit) : RecyclerView.ViewHolder(view) {
    val view = view
    private var post: PostModel? = null

    fun recycle() {

    }

    fun bindView(viewHolderPost: ViewHolderModel) {
        // A model that is not a PostModel is ignored, leaving the row's views and the stored post
        // as they were.
        if (viewHolderPost !is PostModel) {
            return
        }
        post = viewHolderPost
        val isSelected = post?.isSelected == true
        val overlay = view.findViewById<RelativeLayout>(R.id.selected_rl)
        ViewUtils.setVisible(overlay, isSelected)
        val user = userFromViewHolder(viewHolderPost)
        val signInfo = viewHolderPost.sign?.signType
        val avatar = view.findViewById<ProfileAvatarView>(R.id.ph_profile_avatar)
        avatar.bindSignType(user, signInfo)
        val signLabel = view.findViewById<TextView>(R.id.ph_profile_signature)
        // The sign pair holds a string resource id and its format argument; a null user or pair
        // leaves the sign label empty.
        val signRes = user?.getSignHtmlPair(signInfo)
        val signText = signRes?.let {
            view.context.getString(it.first, it.second).colorizeTheme(view.context)
        }
        signLabel.text = signText
        view.findViewById<TextView>(R.id.item_message_tv).text = viewHolderPost.text
        val previewUrl = viewHolderPost.payload?.url
        val linkImage = viewHolderPost.payload?.linkMetaData?.imageUrl
        // When both a preview URL and a link image exist, photo_iv gets two load requests, and the
        // link image is the one requested last.
        if (!previewUrl.isNullOrEmpty()) {
            view.findViewById<ImageView>(R.id.photo_iv).loadImage(previewUrl)
        }
        // With a link image the message text is hidden; without one, the text shows only when it
        // is non-empty.
        if (!linkImage.isNullOrEmpty()) {
            view.findViewById<ImageView>(R.id.photo_iv).loadImage(linkImage)
            view.findViewById<TextView>(R.id.item_message_tv).visibility = View.GONE
        } else {
            ViewUtils.setVisible(view.findViewById<TextView>(R.id.item_message_tv), !viewHolderPost.text.isNullOrEmpty())
        }

        // The photo shows if either URL is non-empty, while the link description block needs a
        // link image.
        ViewUtils.setVisible(view.findViewById(R.id.photo_iv), !previewUrl.isNullOrEmpty() || !linkImage.isNullOrEmpty())
        ViewUtils.setVisible(view.findViewById(R.id.preview_description_ll), !linkImage.isNullOrEmpty())
        view.findViewById<TextView>(R.id.text_title_share_link).text = viewHolderPost.payload?.linkMetaData?.title
        view.findViewById<TextView>(R.id.text_share_link).text = viewHolderPost.payload?.linkMetaData?.domain?.uppercase(Locale.getDefault())

        view.findViewById<TextView>(R.id.text_count_comments).text = viewHolderPost.commentsCount.toString()

        val pollAnswers = viewHolderPost.payload?.pollPostAnswers

        val votingEndDate = viewHolderPost.payload?.voteEndDate
        val totalVotes = viewHolderPost.payload?.totalVotes
        // The poll view is hidden first, so a reused row never shows a stale poll; it becomes
        // visible only after the answer checks below.
        view.findViewById<ComposeView>(R.id.poll_cv).visibility = View.GONE
        if (!pollAnswers.isNullOrEmpty()) {
            // The poll is shown only when at least one answer has text
            val filteredAnswers = pollAnswers.filter { !it.text.isNullOrEmpty() }
            if (filteredAnswers.isEmpty()) {
                // Returning here leaves the image and link preview as set above, with the poll
                // still hidden.
                return
            }
            // Remaining time runs from the current clock to the vote end date; with no end date,
            // or a null difference, it falls back to an all-zero DateModel.
            val diff = if (votingEndDate != null) {
                DateUtils.getTimeDifference(
                    AppDate(Date().time),
                    votingEndDate
                )
            } else {
                null
            }
            val timeLeft = diff ?: DateModel(0, 0, 0, 0)
            view.findViewById<ComposeView>(R.id.poll_cv).apply {
                visibility = View.VISIBLE
                // These lookups still go through the row view and hide the link preview and photo,
                // so the poll takes their place.
                view.findViewById<LinearLayout>(R.id.preview_description_ll).visibility = View.GONE
                view.findViewById<ImageView>(R.id.photo_iv).visibility = View.GONE
                setContent {
                    PollContainerView {
                        PinnedPostPoll(
                            isVoted = pollAnswers.any { it.didVote == true },
                            votes = totalVotes ?: 0,
                            endDelay = timeLeft,
                            onClick = {
                                onClickListener.invoke(bindingAdapterPosition, viewHolderPost)
                            }
                        )
                    }
                }
            }
        }
    }
}
