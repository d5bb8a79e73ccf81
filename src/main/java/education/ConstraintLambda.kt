package education

import o2.e0_2
import o2.e_2
import o2.f_2

/**
 * Passes fixed zero floats; the 6 and null fill the trailing default arguments.
 */
internal class ConstraintLambda(private val ref: f_2) : (e_2) -> Unit {
    override fun invoke(c: e_2) {
        e0_2.a_2.a(c.m(), ref.a(), 0.0f, 0.0f, 6, null)
    }
}
