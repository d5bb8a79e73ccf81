package app.util

import com.vallevia.fishbowl.model.Comment
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ViewHolderModel

/** The row's item as a post. */
val ViewHolderModel.postModel: PostModel
    get() = holderToPostModel()

/** The row's item as a comment. */
val ViewHolderModel.commentModel: Comment
    get() = holderToComment()
