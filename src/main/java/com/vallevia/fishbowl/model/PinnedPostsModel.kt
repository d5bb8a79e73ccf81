/*
 * List item of type PINNED_POSTS that holds the pinned posts and their optional bowl; the post
 * list starts empty rather than null.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import java.util.ArrayList

class PinnedPostsModel : ViewHolderModel(ViewHolderModelType.PINNED_POSTS) {

    var pinnedPosts: ArrayList<PostModel> = ArrayList()
    var bowl: BackendBowl? = null

}
