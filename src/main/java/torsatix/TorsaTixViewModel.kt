/*
 * Holds the suggested-post list for the discovery screen and grows it one page at a time.
 * Construction subscribes to post-edit events, then starts the first load, so the list and the
 * subscription exist together. Each page response is appended to the existing list, and edit
 * events replace matching entries in place. The Rx subscription is owned by disposables and
 * released in onCleared.
 */
package torsatix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.StatusViewModel
import com.vallevia.fishbowl.model.PostModel
import app.api.ApiProvider.getFishbowlAPI
import app.events.EventBus
import app.events.EventType
import app.dravetra.buildRequest as receive
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class TorsaTixViewModel : StatusViewModel() {

  private var postsData = MutableLiveData<List<PostModel>>(emptyList())
  val publicPosts: LiveData<List<PostModel>> = postsData
  private val initialLoadingData = MutableLiveData(true)
  /** True until the first page has answered, with posts or with an error. */
  val initialLoading: LiveData<Boolean> = initialLoadingData
  private val disposables = CompositeDisposable()

  init {
    subscribeToPostUpdates()
    setLoading(true)
    loadTorsaTix()
  }

  override fun onCleared() {
    disposables.dispose()
    super.onCleared()
  }

  private fun subscribeToPostUpdates() {
    val disposable =
        EventBus.getInstance().events()
            .filter { event -> event.type == EventType.POST_EDITED || event.type == EventType.POST_DETAILS_WAS_UPDATED }
            .subscribe { event ->
              val postModel = event.data as? PostModel
              val posts = postsData.value ?: emptyList()
              postModel?.let {
                // Only posts already in the list are swapped, keeping their position; an edited
                // post that is not listed is ignored.
                if (posts.map { post -> post.id }.contains(postModel.id)) {
                  postsData.value = posts.map { post -> if (post.id == postModel.id) postModel else post }
                }
              }
            }
    disposable.addTo(disposables)
  }

  private fun mergePosts(posts: List<PostModel>) {
    setStateValue(posts.isEmpty())
    // Appends rather than replaces: a list of 20 plus a page of 20 gives 40 entries in server
    // order.
    val mutablePosts = postsData.value?.toMutableList()
    mutablePosts?.addAll(posts)
    postsData.value = mutablePosts
  }

  fun loadTorsaTix() {
    setLoading(true)
    receive<List<PostModel>> {
      // Each call asks for 20 posts.
      submit(getFishbowlAPI().getSuggestedPosts(scaleByCounter(1), 20))
      onNext = { posts ->
        setLoading(false)
        initialLoadingData.value = false
        mergePosts(posts)
      }
      // Errors clear both flags, so the placeholders go away and a later scroll can try again; the
      // list stays as it was.
      onError { _, _ ->
        setLoading(false)
        initialLoadingData.value = false
      }
    }
  }

}
