package userprofile

import android.os.Bundle
import app.api.ApiProvider
import app.api.ErrorHandlingObserver
import app.dialogs.ProfileDialog
import app.realm.saveAsync
import app.util.threadToInvite
import app.util.contactToInvite
import app.util.postModelToRealmPost
import app.util.commentModelToRealmPost
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.RealmPostModel
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.chat.ChatMessageType
import com.vallevia.fishbowl.model.chat.ChatPostModel
import app.base.BaseModel
import chat.view.ChatPostView
import io.reactivex.Observable

class MessageSharePresenter(val view: ChatPostView) : BaseModel() {

    private var messageRequest: Observable<*>? = null
    private var messageId: String? = null

    /**
     * The request must be chosen before it is sent, so determineMessageRequest always runs first.
     */
    fun bindMessage(post: ChatPostModel) {
        determineMessageRequest(post)
        requestMessage()
    }

    private fun requestMessage() {
        // Holds the last emitted item so conversion happens once, on completion.
        var data: ViewHolderModel? = null

        subscribe(messageRequest, ErrorHandlingObserver (
                onNext = { models: ViewHolderModel? -> data = models },
                onComplete = {

                    var post: RealmPostModel? = null

                    data?.let {
                        // Only posts and comments convert to a stored post; any other model yields
                        // null and nothing is saved or shown.
                        post = when (it) {
                            is PostModel -> it.postModelToRealmPost()
                            is CommentModel -> it.commentModelToRealmPost()
                            else -> null
                        }
                    }

                    post?.let { saveAsync(it) }
                    post?.let { view.bindPost(it) }
                }, onError = { _, _ ->
                    view.bindPost(null)
                }, displayErrorToUser = false))
    }


    private fun determineMessageRequest(post: ChatPostModel) {
        // Message types other than POST and COMMENT leave the previous request and id in place, so
        // requestMessage reuses them.
        when (post.messageType) {
            ChatMessageType.POST -> {
                messageId = post.messageData?.postId
                // The id may be null when messageData is missing; it is passed through unchanged.
                messageRequest = ApiProvider.getFishbowlAPI().getPost(messageId)
            }
            ChatMessageType.COMMENT -> {
                messageId = post.messageData?.commentId
                messageRequest = ApiProvider.getFishbowlAPI().getComment(messageId)
            }
        }
    }

    fun openProfile(userId: String) {
        val bundle = Bundle().apply { putString("com.vallevia.fishbowl.ui.dialogs.profile_id", userId) }
        ProfileDialog.newInstance(bundle).showInCurrentActivity()
    }
}
