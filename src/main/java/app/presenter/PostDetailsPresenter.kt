/*
 * Fetches a post by id and, when it arrives, opens the media screen for it with the single-top
 * flag. If the request fails, the view goes back.
 */
package app.presenter

import android.content.Intent
import app.api.ErrorHandlingObserver
import app.api.ApiProvider.getFishbowlAPI
import app.base2.ObservableSubscriber
import app.navigation.Navigator
import com.vallevia.fishbowl.model.PostModel
import app.views.PostDetailsView

class PostDetailsPresenter(val view: PostDetailsView) : ObservableSubscriber() {

    fun loadPost(postId: String) {
        // A null model opens nothing, and the screen stays as it is.
        subscribe(
            getFishbowlAPI().getPost(postId),
            ErrorHandlingObserver({ model: PostModel? ->
                model?.let {
                    Navigator.getInstance().openMediaScreen(
                        model.id, model.feedId, "", "Post Details",
                        null, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false
                    )
                }
            },
                { view.onBackPressed() }, null, false)
        )
    }
}
