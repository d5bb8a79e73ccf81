/*
 * Lists the comment sort choices, each with label, description and icon resources and a sort
 * value. DATE has a null value and sorts oldest to newest.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.R

enum class PostSortFilterEnum(val nameResId: Int, val descriptionResId: Int, val imageResId: Int, val sort: String?) {
    REPLIES(R.string.most_discussed, R.string.sorts_comments_by_number_of_replies, R.drawable.ic_top, "replies"),
    LIKES(R.string.most_reacted, R.string.sorts_comments_by_number_of_reactions, R.drawable.ic_trending, "likes"),
    DATE(R.string.chronological, R.string.sorts_comments_oldest_to_newest, R.drawable.topics_expand_state, null)
}
