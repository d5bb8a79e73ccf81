/*
 * Three-way combining function that builds a PostDetailsModel from a post, a comment List and a
 * comment ArrayList, leaving the fourth field null; wrongly typed arguments throw on the casts.
 */
package app.presenters

import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.PostDetailsModel
import com.vallevia.fishbowl.model.PostModel
import io.reactivex.functions.Function3

class PostDetailsCombiner<T1, T2, T3, R> : Function3<T1, T2, T3, R> {

    override fun apply(t1: T1 & Any, t2: T2 & Any, t3: T3 & Any): R & Any {
        return PostDetailsModel(t1 as PostModel, t2 as List<CommentModel>,
                t3 as ArrayList<CommentModel>, null) as (R & Any)
    }
}
