/*
 * Opens a bowl post and one of its comments from deeplink navigation payloads. openDefaultScreen
 * reads the bowl, post and comment ids from the payload list, fetches the bowl and the post
 * together, and passes both to openBowlPost. When enabled, which Factory.create sets from
 * useBackStack, openBowlPost builds a four-screen TaskStackBuilder and hands it to the listener.
 * Otherwise it opens screens directly through Navigator and hands the listener null. A failed
 * fetch falls back to the bowls tab.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import app.api.ApiProvider
import app.dravetra.buildRequest as receive
import app.navigation.IntentFactory
import app.navigation.Navigator
import app.support.TickTimer
import app.tabs.HomeTab
import app.util.BowlUtils.isJoined
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.pushNotifications.NavigationPayload
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * navigationPayloads is read by position: index 0 holds the bowl, 1 the post, 2 the comment, and
 * an optional index 3 the parent comment position.
 */
class BowlPostNavigation(private val navigationPayloads: ArrayList<NavigationPayload>) :
    DeeplinkAction() {

    private fun openBowlPost(
        bowlModel: BackendBowl,
        postModel: PostModel,
        commentPostId: String?,
        parentCommentPositionId: Long?,
        commentId: Long?
    ) {
        // Stays null in the direct-open branch, so the listener then receives null.
        var taskStackBuilder: TaskStackBuilder? = null
        val bowlMember = !isJoined(bowlModel)
        val intentFactory = IntentFactory()
        val context: Context = Navigator.getInstance().context

        if (enabled) {
            // The intents are stacked in this order with the last one on top, so pressing back
            // from the comment screen walks through post details, the bowl's posts and then the
            // bowls tab.
            taskStackBuilder = TaskStackBuilder.create(context)
                .addNextIntent(
                    intentFactory.createMainScreenTabIntent(
                        context,
                        HomeTab.BOWLS,
                        ""
                    )
                )
                .addNextIntent(
                    intentFactory.createBowlPostsByIdIntent(
                        context,
                        bowlModel.id,
                        false,
                        bowlMember,
                        intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        false
                    )
                )
                .addNextIntent(
                    intentFactory.createPostDetailsIntent(
                        context,
                        postModel, bowlModel,
                        "",
                        "Post Details",
                        commentId,
                        intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        false,
                        bowlMember
                    )
                )
                .addNextIntent(
                    intentFactory.createCommentDetailsByIdIntent(
                        context,
                        commentPostId, false,
                        bowlModel.id,
                        bowlModel, false,
                        intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        parentCommentPositionId
                    )
                )
        } else {

            Navigator.getInstance().openPostComposer(
                postModel, bowlModel,
                "",
                "Post Details",
                commentId,
                intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                false,
                bowlMember
            )

            // Opens the comment shortly after the post details screen
            val tickTimer = TickTimer(
                { Navigator.getInstance().startPostScreen4(commentPostId, false, bowlModel.id, bowlModel, false, parentCommentPositionId) },
                10L
            )
            tickTimer.start()
        }
        listener?.onResult(taskStackBuilder)
    }

    override fun openDefaultScreen() {
        val bowlId = navigationPayloads[0].id
        val postId = navigationPayloads[1].id
        val commentPostId = navigationPayloads[2].id
        // commentId comes from the timestamp field of the third payload, not from its id.
        val commentId = navigationPayloads[2].timestamp
        // Only a list of exactly four entries yields a parent position; three or five entries give
        // null, and fewer than three throw IndexOutOfBoundsException at the reads above.
        val parentCommentPositionId =
            if (navigationPayloads.size == 4) navigationPayloads[3].timestamp else null

        val fishbowlApiBowl = ApiProvider.getFishbowlAPI().getFeed(bowlId, false)
        val fishbowlApiPost = ApiProvider.getFishbowlAPI().getPost(postId)
        // zip emits one Pair only after both requests have emitted, and it errors if either
        // request errors, so openBowlPost always gets a bowl and a post together.
        val bowlAndPost = Observable.zip(
            fishbowlApiBowl,
            fishbowlApiPost,
            BiFunction<BackendBowl, PostModel, Pair<BackendBowl, PostModel>> { bowlResponse, postResponse -> bowlResponse to postResponse })
        receive<Pair<BackendBowl, PostModel>> {
            submit(bowlAndPost)
            onNext = { (bowlResponse, postResponse) ->
                openBowlPost(
                    bowlResponse,
                    postResponse,
                    commentPostId,
                    parentCommentPositionId,
                    commentId
                )
            }
            // A failure of either request lands on the bowls tab instead of the post.
            onError = { _, _ ->
                openScreen(HomeTab.BOWLS)
            }
        }
    }

    companion object Factory {
        fun create(
            navigationPayloads: ArrayList<NavigationPayload>,
            useBackStack: Boolean
        ): BowlPostNavigation {
            val bowlPostNavigation = BowlPostNavigation(navigationPayloads)
            // True makes openBowlPost build the back stack; false opens screens directly.
            bowlPostNavigation.enabled = useBackStack
            return bowlPostNavigation
        }
    }
}
