package app.comment.actions

import android.content.Context
import android.content.DialogInterface
import app.support.SoundPlayer
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ReactionType
import com.vallevia.fishbowl.model.ShareSourceEnum
import com.afollestad.materialdialogs.MaterialDialog

open class ReactionViewBase {
    var sourceName: String? = null
    var onShowListener: DialogInterface.OnShowListener? = null
    var onDismissListener: DialogInterface.OnDismissListener? = null
    var shareSource = ShareSourceEnum.FEED
    /** The id of the bowl, feed or company post the share comes from. */
    var shareSourceId: String? = null
    private fun playUpvoteSound() {
        SoundPlayer.play(R.raw.upvote)
    }

    // Set while a reaction is being handled, so further reactions are ignored
    protected var busy = false
    /**
     * The base throws, so every subclass that can react must override this.
     */
    protected open fun applyReaction(reactionType: ReactionType) {
        throw NullPointerException()
    }

    open fun share() {
        throw NullPointerException()
    }

    /**
     * Only the first reaction is applied until a subclass clears busy when its request finishes.
     */
    fun react(reactionType: ReactionType) {
        if (busy) return
        busy = true
        applyReaction(reactionType)
    }

    /**
     * Returns false and plays no sound while a reaction is still being handled.
     */
    fun reactIfNew(reactionType: ReactionType): Boolean {
        if (busy) return false
        playUpvoteSound()
        busy = true
        selectReaction(reactionType)
        return true
    }

    /**
     * Empty hook, called before a like is sent.
     */
    protected fun onPreReact() {}
    protected open fun selectReaction(reactionType: ReactionType) {
        throw NullPointerException()
    }

    /**
     * The callback runs only when the delete button is pressed; cancelling does nothing.
     */
    protected fun confirmDelete(context: Context, callback: () -> Unit) {
        MaterialDialog.Builder(context).title(R.string.remove_message_confirmation).negativeText(R.string.cancel).positiveText(R.string.delete)
                .onPositive { dialog, which -> callback() }.show()
    }
}
