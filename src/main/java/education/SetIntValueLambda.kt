/*
 * Writes the given Int into whichever state the shared holder references at call time.
 */
package education

import kotlin.jvm.internal.Ref
import androidx.compose.runtime.MutableState

internal class SetIntValueLambda(
    private val holder: Ref.ObjectRef<MutableState<Int>>
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        holder.element.value = value
    }
}
