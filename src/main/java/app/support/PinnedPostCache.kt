/*
 * Keeps an in-memory list of pinned posts per key, newest first, and matches posts within a list
 * by post id.
 */
package app.support

import com.vallevia.fishbowl.model.PostModel

object PinnedPostCache {

	private var postsByKey = hashMapOf<String, ArrayList<PostModel>>()

	fun getPosts(key: String): ArrayList<PostModel> {
		return postsByKey[key] ?: arrayListOf()
	}

	fun containsPost(key: String, post: PostModel?): Boolean {
		return if (postsByKey.containsKey(key)) {
			postsByKey[key]?.any { it.id == post?.id } ?: false
		} else {
			false
		}
	}

	/**
	 * Copies the current list, puts the post at index 0 and drops at most one entry from the end.
	 * With five stored and the default limit of 5, the sixth add removes the oldest, at index 5.
	 */
	fun addPost(key: String, post: PostModel, limit: Int = 5) {
		val list = ArrayList<PostModel>(limit)
		if (postsByKey.containsKey(key)) {
			postsByKey[key]?.let {
				list.addAll(it)
			}
		}
		list.add(0, post)
		if (list.size > limit) {
			list.removeAt(limit)
		}
		postsByKey[key] = list
	}

	fun setPosts(key: String, posts: ArrayList<PostModel>) {
		postsByKey[key] = posts
	}

	/**
	 * Writes a list back even when the key was absent, so an unknown key ends up mapped to an
	 * empty list.
	 */
	fun removePost(key: String, post: PostModel) {
		val list = arrayListOf<PostModel>()
		if (postsByKey.containsKey(key)) {
			postsByKey[key]?.let {
				list.addAll(it)
			}
			val index = list.indexOfFirst { it.id == post.id }
			if (index >= 0) {
				list.removeAt(index)
			}
		}
		postsByKey[key] = list
	}

	fun updatePost(key: String, post: PostModel) {
		if (postsByKey.containsKey(key)) {
			val list = postsByKey[key] ?: arrayListOf<PostModel>()
			val index = list.indexOfFirst { it.id == post.id }
			if (index >= 0) {
				list[index] = post
			}
			postsByKey[key] = list
		}
	}
}
