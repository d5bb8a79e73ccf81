/*
 * Callbacks that set selection and both vote states, upvote and downvote, in one call.
 */
package app.ui.callback

import app.ui.base.FragmentHost

interface VoteView : FragmentHost {
    fun setSelected(selected: Boolean)
    fun setVoteState(upvote: Boolean, downvote: Boolean)
}
