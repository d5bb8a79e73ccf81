/*
 * Builds the list of menu actions offered for a post or comment and turns them into display
 * strings. Each constant checks the model and its bowl, then returns its own string resource id
 * when the action applies or null when it does not. getActions looks up the bowl from the session,
 * asks every constant in declaration order, and lets two caller flags drop SEE_BOWL and
 * ARCHIVE_PINNED_POST. It then resolves the remaining ids through the context, so the menu order
 * follows the order of the constants.
 */
package com.vallevia.fishbowl.model

import android.content.Context
import app.support.PinnedPostCache
import app.util.isDmRestricted
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType
import session.UserSessionManager

enum class PostActionEnum(val stringId: Int): PostActions {
    ARCHIVE_PINNED_POST(R.string.archive) {
        override fun getActionName(model: ViewHolderModel?, bowl: BackendBowl?): Int? {
            return if (bowl?.isOwner() == true) stringId else null
        }

    },
    SEE_BOWL(R.string.see_bowl) {
        override fun getActionName(model: ViewHolderModel?, bowl: BackendBowl?): Int? {
            return if (model is PostModel) stringId else null
        }
    },
    PIN_POST(R.string.pin_post) {
        override fun getActionName(model: ViewHolderModel?, bowl: BackendBowl?): Int? {
            // A null cannotPin counts as pinnable. The cache check makes PIN_POST and UN_PIN_POST
            // exclusive: an owned post that is not cached gets Pin, and a cached one gets Unpin.
            return if (model is PostModel && bowl?.isOwner() == true &&
                model.cannotPin != true && !PinnedPostCache.containsPost(bowl.id, model)
            ) stringId else null
        }
    },
    UN_PIN_POST(R.string.un_pin_post) {
        override fun getActionName(model: ViewHolderModel?, bowl: BackendBowl?): Int? {
            return if (model is PostModel && bowl?.isOwner() == true
                && PinnedPostCache.containsPost(bowl.id, model)
            ) stringId else null
        }
    },
    SHARE_POST(R.string.share_post) {
        override fun getActionName(model: ViewHolderModel?, bowl: BackendBowl?): Int? {
            return if (model is PostModel) stringId else null
        }
    },
    SHARE_COMMENT(R.string.share_comment) {
        override fun getActionName(model: ViewHolderModel?, bowl: BackendBowl?): Int? {
            return if (model is CommentModel) stringId else null
        }
    },
    CHAT_WITH_USER(R.string.chat_with_user) {
        override fun getActionName(model: ViewHolderModel?, bowl: BackendBowl?): Int? {
            val canMessage = !isDmRestricted
            // A null model is always hidden, because null == false fails even though the sign
            // check passes.
            return if (model?.sign?.signType != SignType.FROM_THE_COMMUNITY && model?.wasPostedByCurrentUser() == false && canMessage) stringId else null
        }
    },
    SHOW_PROFILE(R.string.show_profile) {
        override fun getActionName(model: ViewHolderModel?, bowl: BackendBowl?): Int? {
            // Unlike CHAT_WITH_USER, a null model or a null sign passes this check, so Show
            // profile still appears.
            return if (model?.sign?.signType != SignType.FROM_THE_COMMUNITY ) stringId else null
        }
    },
    EDIT_MESSAGE(R.string.edit_message) {
        override fun getActionName(model: ViewHolderModel?, bowl: BackendBowl?): Int? {
            // Uses the same gate as REMOVE_MESSAGE, but polls can be removed and not edited.
            return if (model?.canBeEdited() == true && model.messageType != FeedItemType.USER_POLL ) stringId else null
        }
    },
    REMOVE_MESSAGE(R.string.remove_message) {
        override fun getActionName(model: ViewHolderModel?, bowl: BackendBowl?): Int? {
            return if (model?.canBeEdited() == true) stringId else null
        }
    },
    BLOCK(R.string.block) {
        // BLOCK and REPORT narrow the return type to a non-null Int, so both are offered for every
        // model.
        override fun getActionName(model: ViewHolderModel?, bowl: BackendBowl?): Int {
            return stringId
        }
    },
    REPORT(R.string.report) {
        override fun getActionName(model: ViewHolderModel?, bowl: BackendBowl?): Int {
            return stringId
        }
    },
    BLOCK_USER(R.string.block_user) {
        override fun getActionName(model: ViewHolderModel?, bowl: BackendBowl?): Int? {
            return if (bowl?.isOwner() == true) stringId else null
        }
    };

    companion object {
        /**
         * With the default showBowl of null, SEE_BOWL is still shown, and only an explicit false
         * hides it. The default canArchive of false hides ARCHIVE_PINNED_POST.
         */
        fun getActions(context: Context, model: ViewHolderModel?, canArchive: Boolean = false, showBowl: Boolean? = null): ArrayList<String> {
            val actions = arrayListOf<String>()
            // The bowl is null when no loaded bowl matches the model's feedId, and then every
            // owner-gated action is hidden.
            val bowl = UserSessionManager.getInstance().findLoadedBowlById(model?.feedId)
            PostActionEnum.values().forEach { action ->
                val itemName = action.getActionName(model, bowl)
                itemName?.let {
                    val item = when(action) {
                        SEE_BOWL -> if (showBowl != false) itemName else null
                        ARCHIVE_PINNED_POST -> if (canArchive) itemName else null
                        else -> itemName
                    }
                    item?.let {actions.add(context.getString(it))}
                }
            }
            return actions
        }
    }
}
