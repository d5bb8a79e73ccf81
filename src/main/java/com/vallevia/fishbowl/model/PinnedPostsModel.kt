package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import java.util.ArrayList

/**
 * Passes 25 to ViewHolderModel, and pinnedPosts starts empty rather than null.
 */
class PinnedPostsModel : ViewHolderModel(25) {

    var pinnedPosts: ArrayList<PostModel> = ArrayList()
    var bowl: BackendBowl? = null

}
