/*
 * Stores a layout's y position relative to the root, rounded, into a shared IntRef.
 */
package education

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

internal class SetValueFromTextLambda(private val ref: Ref.IntRef) : (LayoutCoordinates) -> Unit {
    override fun invoke(value: LayoutCoordinates) {
        // roundToInt rounds to the nearest whole number, so 12.4 gives 12 and 12.6 gives 13.
        ref.element = value.positionInRoot().y.roundToInt()
    }
}
