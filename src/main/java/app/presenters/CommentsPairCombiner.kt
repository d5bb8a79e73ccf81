package app.presenters

import com.vallevia.fishbowl.model.CommentModel
import sn.b_2

/**
 * Pairs the top-level comments with the second comment list; the casts fail if the inputs have
 * other types.
 */
class CommentsPairCombiner<T1, T2, R> : b_2<T1, T2, R> {

    override fun apply(t1: T1, t2: T2): R {
        return Pair(t1 as List<CommentModel>, t2 as ArrayList<CommentModel>) as R
    }
}
