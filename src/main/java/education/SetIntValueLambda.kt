package education

import kotlin.jvm.internal.Ref
import l0.u0_2

/**
 * Writes the given value into the state currently held by the shared ref.
 */
internal class SetIntValueLambda(
    private val holder: Ref.ObjectRef<u0_2<Int>>
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        holder.element.value = value
    }
}
