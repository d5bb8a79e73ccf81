package torsatix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.StatusViewModel
import com.vallevia.fishbowl.model.PostModel
import app.api.ApiProvider.getFishbowlAPI
import app.events.EventBus
import app.events.EventType
import app.dravetra.buildRequest as receive
import fo.a

class TorsaTixViewModel : StatusViewModel() {

  /**
   * Starts as an empty list so mergePosts always has a list to append to.
   */
  private var postsData = MutableLiveData<List<PostModel>>(emptyList())
  val publicPosts: LiveData<List<PostModel>> = postsData
  private val disposables = qn.a_2()

  init {
    subscribeToPostUpdates()
    // Loading is set before the first request so the screen can block duplicate page requests
    // until it answers.
    setLoading(true)
    loadTorsaTix()
  }

  override fun onCleared() {
    disposables.d()
    super.onCleared()
  }

  private fun subscribeToPostUpdates() {
    val disposable =
        EventBus.getInstance().events()
            .F { event -> event.type == EventType.POST_EDITED || event.type == EventType.POST_DETAILS_WAS_UPDATED }
            .j0 { event ->
              val postModel = event.data as? PostModel
              // An edited post replaces its entry in place, keeping list order; posts not already
              // shown are ignored.
              val posts = postsData.value ?: emptyList()
              postModel?.let {
                if (posts.map { post -> post.id }.contains(postModel.id)) {
                  postsData.value = posts.map { post -> if (post.id == postModel.id) postModel else post }
                }
              }
            }
    disposable.a(disposables)
  }

  private fun mergePosts(posts: List<PostModel>) {
    // Empty state reflects only the latest page, so an empty later page marks it empty even when
    // earlier posts exist.
    changeEmptyState(posts.isEmpty())
    val mutablePosts = postsData.value?.toMutableList()
    mutablePosts?.addAll(posts)
    postsData.value = mutablePosts
  }

  fun loadTorsaTix() {
    receive<List<PostModel>> {
      submit(getFishbowlAPI().getTorsaTix(getPostId(1), 20))
      onNext = { posts ->
        setLoading(false)
        mergePosts(posts)
      }
      // On failure loading is cleared so the next scroll to the end can retry.
      onError = { _, _ ->
        setLoading(false)
      }
    }
  }

}
