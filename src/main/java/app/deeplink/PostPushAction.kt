/*
 * Opens post details for a post or comment push notification through a chain of fetches. create
 * parses the payload and navigation payloads into postId, commentId and timestamp.
 * openDefaultScreen fetches the post; if the post can join its bowl, it fetches the bowl, and if a
 * comment id is set it then fetches the comment. Each step ends in openPost. A failed comment
 * fetch with more than two navigation payloads is the one exception, and hands off to
 * BowlPostNavigation instead.
 */
package app.deeplink

import android.content.Intent
import androidx.core.app.TaskStackBuilder
import app.api.ApiProvider.getFishbowlAPI
import app.navigation.IntentFactory
import app.navigation.Navigator
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.pushNotifications.NavigationPayload
import com.vallevia.fishbowl.model.pushNotifications.PushNotificationPayload
import session.UserSessionManager
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class PostPushAction private constructor() : DeeplinkAction() {

  private var postId: String? = null
  private var bowlId: String? = null
  private var deeplink: String? = null
  private var timestamp: Long? = null
  private var navigationPayloads: ArrayList<NavigationPayload>? = null
  /**
   * This field starts empty rather than null, and loadBowl treats both the same way, opening the
   * post without a comment fetch.
   */
  private var commentId: String? = ""

  override fun openDefaultScreen() {
    getFishbowlAPI().getPost(postId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        {
          if (it.canJoinBowl) {
            loadBowl(it)
          } else {
            openPost(it, null)
          }
        },
        {
          Timber.e(it, "Error for post id=%s and deeplink=%s", postId, deeplink)
          // A failed post fetch still opens post details, with no post and no bowl but the post's id, so
          // the screen asks for it again and says why it can't be shown (deleted, removed, hidden).
          openPost(post = null, bowl = null)
        }
      )
  }

  private fun loadBowl(post: PostModel) {
    getFishbowlAPI().getFeed(post.feedId, false)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { bowl ->
          if (commentId.isNullOrEmpty()) {
            openPost(post, bowl)
          } else {
            fetchComments(post, bowl)
          }
        },
        {
          Timber.e(it, "Error for getting bowl, post id %s deeplink %s", postId, deeplink)
          openPost(null, null)
        }
      )
  }

  /**
   * On success the post opens with the post and bowl passed in, so the comment response only
   * chooses which path runs.
   */
  private fun fetchComments(post: PostModel?, bowl: BackendBowl?) {
    getFishbowlAPI().getComment(commentId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { openPost(post, bowl) },
        {
          val payloads = navigationPayloads
          // With more than two navigation payloads, BowlPostNavigation gets them plus the
          // back-stack setting and starts the activities itself, so the listener is not called on
          // this path.
          if (payloads != null && payloads.size > 2) {
            BowlPostNavigation.create(payloads, enabled).start { it?.startActivities() }
          } else {
            openPost(post, bowl)
          }
        })
  }

  private fun openPost(post: PostModel?, bowl: BackendBowl?) {
    // A bowl is refreshed in the session only if the session has already loaded it; a bowl not
    // found there is not added.
    if (bowl != null && UserSessionManager.getInstance().findLoadedBowlById(bowl.id) != null) {
      UserSessionManager.getInstance().addOrUpdateBowl(bowl)
    }
    // The back-stack form puts the start screen under post details and goes to the listener
    // unstarted. The direct form starts at once with FLAG_ACTIVITY_NEW_TASK and reports null.
    val taskStackBuilder: TaskStackBuilder? = if (enabled) {
      val context = Navigator.getInstance().context
      val intentFactory = IntentFactory()
      TaskStackBuilder.create(context)
        .addNextIntent(intentFactory.createStartIntent(context))
        .addNextIntent(
          intentFactory.createPostDetailsIntent(context, post, bowl, null, "Post Details", timestamp, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false, false)
            .putExtra("com.vallevia.fishbowl.activities.extra_post_id", postId)
        )
    } else {
      val context = Navigator.getInstance().context
      context.startActivity(IntentFactory().createPostDetailsIntent(context, post, bowl, null, "Post Details", timestamp, intArrayOf(Intent.FLAG_ACTIVITY_NEW_TASK), false, false)
        .putExtra("com.vallevia.fishbowl.activities.extra_post_id", postId))
      null
    }
    listener?.onResult(taskStackBuilder)
  }

  companion object {

    fun create(payload: PushNotificationPayload, deeplink: String?, navigationPayloads: ArrayList<NavigationPayload>?, useBackStack: Boolean): PostPushAction =
      PostPushAction().apply {
        this.deeplink = deeplink
        val page = payload.subPage
        val subPageId = payload.subPageId
        // There are three payload layouts. If there is no subPage and no subPageId, pageId is the
        // post id. If subPage is "post", pageId is the bowl id and subPageId is the post id.
        // Otherwise, page "post" with a pageId gives the post id. A payload that matches none of
        // these leaves postId null.
        if (page.isNullOrEmpty() && subPageId.isNullOrEmpty()) {
          postId = payload.pageId
          timestamp = payload.timestamp?.toLong()
        } else if ("post" == page) {
          bowlId = payload.pageId
          postId = payload.subPageId
        } else if ("post" == payload.page && !payload.pageId.isNullOrEmpty()) {
          postId = payload.pageId
          timestamp = payload.timestamp?.toLong()
        }
        this.navigationPayloads = navigationPayloads
        // The third navigation payload, when present, gives the comment id and replaces the
        // timestamp if it has one; only without it is a comment parsed from subPageId.
        if (navigationPayloads != null && navigationPayloads.size > 2) {
          val navigationPayload = navigationPayloads[2]
          commentId = navigationPayload.id
          if (navigationPayload.timestamp != null) {
            timestamp = navigationPayload.timestamp
          }
        } else if ("comment" == payload.subPage && !payload.subPageId.isNullOrEmpty()) {
          // For example, "c42?timestamp=1700/" trims to "c42?timestamp=1700" and splits into
          // commentId "c42" and timestamp 1700. A value after "=" that isn't a Long sets timestamp
          // to null, replacing any earlier value.
          val id = payload.subPageId.orEmpty().trimEnd('/')
          val comment = id.split("?")
          commentId = comment.getOrNull(0)?.trim()
          val extraParams = comment.getOrNull(1)
          if (extraParams != null && extraParams.contains("timestamp")) {
            timestamp = extraParams.split("=").getOrNull(1)?.toLongOrNull()
          }
        }
        this.enabled = useBackStack
      }
  }
}
