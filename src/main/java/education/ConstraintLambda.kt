/*
 * Pins a layout item's bottom edge to the captured reference's top, with zero margin and zero gone
 * margin, so the item sits directly above it.
 */
package education

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

internal class ConstraintLambda(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.bottom.linkTo(ref.top, 0.0f.dp, 0.0f.dp)
    }
}
