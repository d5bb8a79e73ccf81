/*
 * BiFunction that pairs a comment List with a comment ArrayList; arguments of other runtime types
 * throw on the casts.
 */
package app.presenters

import com.vallevia.fishbowl.model.CommentModel
import io.reactivex.functions.BiFunction

class CommentsPairCombiner<T1, T2, R> : BiFunction<T1, T2, R> {

    override fun apply(t1: T1 & Any, t2: T2 & Any): R & Any {
        return Pair(t1 as List<CommentModel>, t2 as ArrayList<CommentModel>) as (R & Any)
    }
}
