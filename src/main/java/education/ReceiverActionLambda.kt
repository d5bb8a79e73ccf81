package education

import a1.c_2
import a1.h_2
import e0.v_2

/**
 * Ignores its receiver and always makes the same screen call.
 */
internal class ReceiverActionLambda(private val screen: h_2) : (v_2) -> Unit {
    override fun invoke(scope: v_2) {
        screen.a(c_2.b.a())
    }
}
