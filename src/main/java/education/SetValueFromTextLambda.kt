package education

import b1.f_2
import kotlin.jvm.internal.Ref
import q1.s_2
import q1.t_2
import sp.a_2

/**
 * Overwrites the shared int ref with the converted value on every call.
 */
internal class SetValueFromTextLambda(private val ref: Ref.IntRef) : (s_2) -> Unit {
    override fun invoke(value: s_2) {
        ref.element = a_2.c(f_2.p(t_2.g(value)))
    }
}
