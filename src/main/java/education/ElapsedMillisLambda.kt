package education

import m2.b_2
import x.l_2

/**
 * Returns whatever the wrapped timer's c() yields, read fresh on each call.
 */
internal class ElapsedMillisLambda(
    private val timer: l_2
) : () -> b_2 {
    override fun invoke(): b_2 = timer.c()
}
