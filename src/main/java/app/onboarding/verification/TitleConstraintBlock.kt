/*
 * Constraint lambda that places the element 30 dp below the reference's top and 10 dp in from the
 * parent's end, with no start or bottom link.
 */
package app.onboarding.verification

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TitleConstraintBlock(
    private val ref: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(ref.top, 30.dp)
        end.linkTo(parent.end, 10.dp)
    }
}
