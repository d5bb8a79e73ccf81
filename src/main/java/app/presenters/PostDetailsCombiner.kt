package app.presenters

import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.PostDetailsModel
import com.vallevia.fishbowl.model.PostModel
import sn.e_2

/**
 * Builds a PostDetailsModel from the post, the comments and the sub comments; the fourth field is
 * always null.
 */
class PostDetailsCombiner<T1, T2, T3, R> : e_2<T1, T2, T3, R> {

    override fun a(t1: T1, t2: T2, t3: T3): R {
        return PostDetailsModel(t1 as PostModel, t2 as List<CommentModel>,
                t3 as ArrayList<CommentModel>, null) as R
    }
}
