package chat.view

import com.vallevia.fishbowl.model.RealmPostModel

/**
 * A chat row that shares a post or comment; null when the shared item could not be loaded.
 */
interface ChatPostView {
    fun bindPost(realmPostModel: RealmPostModel?)
}
