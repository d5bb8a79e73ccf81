/*
 * Creates the RecyclerView view holder for each feed item type. createViewHolder compares the view
 * type against ViewHolderModelType constants, inflates the matching layout into the parent without
 * attaching it, and wraps the view in the holder class for that type. Several types share a
 * branch. Any unlisted type falls back to a default layout with a SpacerViewHolder, so the method
 * returns a holder for every input. Because it sits in a companion object, it is called on the
 * class itself and keeps no state between calls.
 */
package feed

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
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
            // One inflater from the parent's context serves every branch. Passing parent with
            // attachToRoot false lets the layout's params resolve against the RecyclerView while
            // leaving the attaching to the RecyclerView itself.
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                // The when matches by value, so the first branch whose constant equals viewType
                // wins; if two constants shared a value, the later branch would never be reached.
                ViewHolderModelType.TEXT -> {
                    val view = inflater.inflate(R.layout.view_holder_text, parent, false)
                    CommentViewHolder(view)
                }

                // Photo and GIF items share one layout and one holder class.
                ViewHolderModelType.PHOTO, ViewHolderModelType.GIF -> {
                    val view = inflater.inflate(R.layout.view_holder_photo_post, parent, false)
                    PhotoPostViewHolder(view)
                }

                ViewHolderModelType.NEWS -> {
                    val view = inflater.inflate(R.layout.view_holder_news_post, parent, false)
                    NewsPostViewHolder(view)
                }

                // LOADING and TEACHER_TOOLTIP are the two placeholder branches, using
                // PlaceholderViewHolder and PlaceholderViewHolder2, each with its own layout.
                ViewHolderModelType.LOADING -> {
                    val view = inflater.inflate(R.layout.view_holder_loading, parent, false)
                    PlaceholderViewHolder(view)
                }

                ViewHolderModelType.POST_DETAIL_HEADER -> {
                    val view = inflater.inflate(R.layout.view_holder_post_header, parent, false)
                    PostHeaderHolder(view)
                }

                ViewHolderModelType.EMPTY_SCREEN -> {
                    val view = inflater.inflate(R.layout.view_holder_empty_screen, parent, false)
                    NoRepliesViewHolder(view)
                }

                ViewHolderModelType.SHIMMER -> {
                    // Unlike the other branches, this one inflates through a generated view
                    // binding and hands the binding, not a bare view, to its holder; it takes a
                    // new inflater from the same context.
                    val binding = ShimmerPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    ShimmerViewHolder2(binding)
                }

                ViewHolderModelType.LOOKING_FOR_SOMETHING -> {
                    val view = inflater.inflate(R.layout.view_holder_topic_empty_search, parent, false)
                    ReactionViewHolder(view)
                }

                ViewHolderModelType.CARD_POST -> {
                    val view = inflater.inflate(R.layout.view_holder_card, parent, false)
                    CardViewHolder(view)
                }

                ViewHolderModelType.TITLE_HEADER -> {
                    val view = inflater.inflate(R.layout.view_holder_title_header, parent, false)
                    TitleViewHolder(view)
                }

                ViewHolderModelType.COMPANY_POST_A_QUESTION -> {
                    val view = inflater.inflate(R.layout.view_holder_company_post_question, parent, false)
                    PostQuestionViewHolder(view)
                }

                // Holder class names do not always follow the type name: here the comment header
                // uses LinkPreviewViewHolder, so find a type's holder by its branch rather than by
                // name.
                ViewHolderModelType.COMMENT_HEADER -> {
                    val view = inflater.inflate(R.layout.view_holder_comment_header, parent, false)
                    LinkPreviewViewHolder(view)
                }

                ViewHolderModelType.MAIN_USER_FEEDS -> {
                    val view = inflater.inflate(R.layout.view_holder_main_current_user_feeds, parent, false)
                    MainUserBowlViewHolder(view)
                }

                ViewHolderModelType.POLLS -> {
                    val view = inflater.inflate(R.layout.view_holder_polls, parent, false)
                    PollCardViewHolder(view)
                }

                ViewHolderModelType.PINNED_POSTS -> {
                    val view = inflater.inflate(R.layout.view_holder_pinned_posts, parent, false)
                    PinnedPostsViewHolder(view)
                }

                // Both networking types go through this branch and render with the same carousel
                // holder and layout.
                ViewHolderModelType.BOWL_NETWORKING_USERS, ViewHolderModelType.CONSOLIDATED_NETWORKING_USERS -> {
                    val view = inflater.inflate(R.layout.view_holder_bowl_networking_users, parent, false)
                    NetworkingCarouselHolder(view)
                }

                ViewHolderModelType.BADGES_CAROUSEL -> {
                    val view = inflater.inflate(R.layout.view_holder_badges_carousel, parent, false)
                    PostCarouselViewHolder(view)
                }

                ViewHolderModelType.TEACHER_TOOLTIP -> {
                    val view = inflater.inflate(R.layout.view_holder_teacher_tooltip, parent, false)
                    PlaceholderViewHolder2(view)
                }

                ViewHolderModelType.COMPANY_ACTIVITY -> {
                    val view = inflater.inflate(R.layout.view_holder_company_activity, parent, false)
                    CompanyActivityViewHolder(view)
                }

                // The prompt types CONVO_STARTER, YESNO, SLIDER and SURVEY each get their own
                // header layout and holder class.
                ViewHolderModelType.CONVO_STARTER -> {
                    val view = inflater.inflate(R.layout.view_holder_convo_starter_header, parent, false)
                    PostViewHolder(view)
                }

                ViewHolderModelType.YESNO -> {
                    val view = inflater.inflate(R.layout.view_holder_yes_no_prompt_header, parent, false)
                    PollPostViewHolder(view)
                }

                ViewHolderModelType.SLIDER -> {
                    val view = inflater.inflate(R.layout.view_holder_slider_prompt_header, parent, false)
                    PollPayloadViewHolder(view)
                }

                // SurveyPromptHeaderHolder looks up promptOptionsList and promptText by id when
                // binding, so this layout must keep both views.
                ViewHolderModelType.SURVEY -> {
                    val view = inflater.inflate(R.layout.view_holder_survey_prompt_header, parent, false)
                    SurveyPromptHeaderHolder(view)
                }

                ViewHolderModelType.SWEEPSTAKES_REMINDER -> {
                    val view = inflater.inflate(R.layout.view_holder_sweepstakes_banner, parent, false)
                    ActionViewHolder(view)
                }

                ViewHolderModelType.ROOM_CAROUSEL -> {
                    val view = inflater.inflate(R.layout.view_holder_room_carousel, parent, false)
                    RoomCarouselViewHolder(view)
                }

                ViewHolderModelType.SUGGESTED_POST_IN_FEED -> {
                    val view = inflater.inflate(R.layout.view_holder_suggested_post_in_feed, parent, false)
                    SpifCardViewHolder(view)
                }

                ViewHolderModelType.SUGGESTED_POSTS_CAROUSEL -> {
                    val view = inflater.inflate(R.layout.view_holder_suggested_posts_carousel_feed, parent, false)
                    SuggestedPostsViewHolder(view)
                }

                ViewHolderModelType.SUGGESTED_POST_IN_FEED_TOOLTIP -> {
                    val view = inflater.inflate(R.layout.view_holder_suggested_post_in_feed_tooltip, parent, false)
                    SuggestedQuestionViewHolder(view)
                }

                // USER_POLL is separate from POLLS above, and each has its own layout and holder.
                ViewHolderModelType.USER_POLL -> {
                    val view = inflater.inflate(R.layout.view_holder_user_poll, parent, false)
                    UserPollViewHolder(view)
                }

                else -> {
                    // Any viewType not listed, including a constant added to ViewHolderModelType
                    // without a branch here, gets the default layout and a SpacerViewHolder
                    // instead of failing.
                    val view = inflater.inflate(R.layout.view_holder_default, parent, false)
                    SpacerViewHolder(view)
                }

            }
        }
    }
}
