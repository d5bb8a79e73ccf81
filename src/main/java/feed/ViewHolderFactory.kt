package feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bowl.ui.ActionViewHolder
import app.bowl.ui.CardViewHolder
import app.bowl.ui.CommentViewHolder
import app.bowl.ui.CompanyActivityViewHolder
import app.bowl.ui.PhotoPostViewHolder
import app.bowl.ui.LinkPreviewViewHolder
import app.bowl.ui.MainUserBowlViewHolder
import app.bowl.ui.NetworkingCarouselHolder
import app.bowl.ui.NoRepliesViewHolder
import app.bowl.ui.NewsPostViewHolder
import app.bowl.ui.PinnedPostsViewHolder
import app.bowl.ui.PlaceholderViewHolder
import app.bowl.ui.PlaceholderViewHolder2
import app.bowl.ui.PollCardViewHolder
import app.bowl.ui.PollPayloadViewHolder
import app.bowl.ui.PollPostViewHolder
import app.bowl.ui.PostCarouselViewHolder
import app.bowl.ui.PostHeaderHolder
import app.bowl.ui.PostQuestionViewHolder
import app.bowl.ui.PostViewHolder
import app.bowl.ui.ReactionViewHolder
import app.bowl.ui.RoomCarouselViewHolder
import app.bowl.ui.ShimmerViewHolder2
import app.bowl.ui.SpacerViewHolder
import app.bowl.ui.SpifCardViewHolder
import app.bowl.ui.SuggestedPostsViewHolder
import app.bowl.ui.SuggestedQuestionViewHolder
import app.bowl.ui.TitleViewHolder
import app.bowl.ui.UserPollViewHolder
import app.databinding.ShimmerPostBinding
import com.vallevia.fishbowl.R

open class ViewHolderFactory {
    companion object {
        // Maps a feed item view type to the holder with its layout
        fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                // These numbers must match the view types the adapter reports for feed items.
                // Renumbering one side without the other binds items to the wrong holder.
                0 -> {
                    val view = inflater.inflate(R.layout.view_holder_text, parent, false)
                    CommentViewHolder(view)
                }

                // Types 1 and 2 share the photo post layout and holder.
                1, 2 -> {
                    val view = inflater.inflate(R.layout.view_holder_photo_post, parent, false)
                    PhotoPostViewHolder(view)
                }

                // Types 3–7, 9, 12, 14, 16 and 20 have no branch and land on the spacer fallback.
                8 -> {
                    val view = inflater.inflate(R.layout.view_holder_news_post, parent, false)
                    NewsPostViewHolder(view)
                }

                10 -> {
                    val view = inflater.inflate(R.layout.view_holder_loading, parent, false)
                    PlaceholderViewHolder(view)
                }

                11 -> {
                    val view = inflater.inflate(R.layout.view_holder_post_header, parent, false)
                    PostHeaderHolder(view)
                }

                13 -> {
                    val view = inflater.inflate(R.layout.view_holder_empty_screen, parent, false)
                    NoRepliesViewHolder(view)
                }

                15 -> {
                    // This is the only branch that uses view binding instead of inflating a view
                    // by id.
                    val binding = ShimmerPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    ShimmerViewHolder2(binding)
                }

                17 -> {
                    val view = inflater.inflate(R.layout.view_holder_topic_empty_search, parent, false)
                    ReactionViewHolder(view)
                }

                18 -> {
                    val view = inflater.inflate(R.layout.view_holder_card, parent, false)
                    CardViewHolder(view)
                }

                19 -> {
                    val view = inflater.inflate(R.layout.view_holder_title_header, parent, false)
                    TitleViewHolder(view)
                }

                21 -> {
                    val view = inflater.inflate(R.layout.view_holder_company_post_question, parent, false)
                    PostQuestionViewHolder(view)
                }

                22 -> {
                    val view = inflater.inflate(R.layout.view_holder_comment_header, parent, false)
                    LinkPreviewViewHolder(view)
                }

                23 -> {
                    val view = inflater.inflate(R.layout.view_holder_main_current_user_feeds, parent, false)
                    MainUserBowlViewHolder(view)
                }

                24 -> {
                    val view = inflater.inflate(R.layout.view_holder_polls, parent, false)
                    PollCardViewHolder(view)
                }

                25 -> {
                    val view = inflater.inflate(R.layout.view_holder_pinned_posts, parent, false)
                    PinnedPostsViewHolder(view)
                }

                // Types 26 and 27 share the networking carousel layout and holder.
                26, 27 -> {
                    val view = inflater.inflate(R.layout.view_holder_bowl_networking_users, parent, false)
                    NetworkingCarouselHolder(view)
                }

                28 -> {
                    val view = inflater.inflate(R.layout.view_holder_badges_carousel, parent, false)
                    PostCarouselViewHolder(view)
                }

                29 -> {
                    val view = inflater.inflate(R.layout.view_holder_teacher_tooltip, parent, false)
                    PlaceholderViewHolder2(view)
                }

                30 -> {
                    val view = inflater.inflate(R.layout.view_holder_company_activity, parent, false)
                    CompanyActivityViewHolder(view)
                }

                31 -> {
                    val view = inflater.inflate(R.layout.view_holder_convo_starter_header, parent, false)
                    PostViewHolder(view)
                }

                32 -> {
                    val view = inflater.inflate(R.layout.view_holder_yes_no_prompt_header, parent, false)
                    PollPostViewHolder(view)
                }

                33 -> {
                    val view = inflater.inflate(R.layout.view_holder_slider_prompt_header, parent, false)
                    PollPayloadViewHolder(view)
                }

                // Survey prompts use SurveyPromptHeaderHolder from this package. The other prompt
                // styles, 32 and 33, use holders from app.bowl.ui.
                34 -> {
                    val view = inflater.inflate(R.layout.view_holder_survey_prompt_header, parent, false)
                    SurveyPromptHeaderHolder(view)
                }

                35 -> {
                    val view = inflater.inflate(R.layout.view_holder_sweepstakes_banner, parent, false)
                    ActionViewHolder(view)
                }

                36 -> {
                    val view = inflater.inflate(R.layout.view_holder_room_carousel, parent, false)
                    RoomCarouselViewHolder(view)
                }

                37 -> {
                    val view = inflater.inflate(R.layout.view_holder_suggested_post_in_feed, parent, false)
                    SpifCardViewHolder(view)
                }

                38 -> {
                    val view = inflater.inflate(R.layout.view_holder_suggested_posts_carousel_feed, parent, false)
                    SuggestedPostsViewHolder(view)
                }

                39 -> {
                    val view = inflater.inflate(R.layout.view_holder_suggested_post_in_feed_tooltip, parent, false)
                    SuggestedQuestionViewHolder(view)
                }

                40 -> {
                    val view = inflater.inflate(R.layout.view_holder_user_poll, parent, false)
                    UserPollViewHolder(view)
                }

                else -> {
                    // Every unmatched type inflates the same default layout into a
                    // SpacerViewHolder.
                    val view = inflater.inflate(R.layout.view_holder_default, parent, false)
                    SpacerViewHolder(view)
                }

            }
        }
    }
}
