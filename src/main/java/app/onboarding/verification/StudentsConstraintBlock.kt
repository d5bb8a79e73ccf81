/*
 * Constraint lambda whose vertical placement depends on whether the type is exactly "students",
 * compared case-sensitively.
 */
package app.onboarding.verification

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class StudentsConstraintBlock(
    private val type: String,
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        // Any other type links the element between first.top and parent.top at bias 0.7. The
        // "students" type uses second.top at bias 1, which pushes the element fully toward
        // parent.top.
        if (type != "students") {
            linkTo(first.top, parent.top, bias = 0.7f)
        } else {
            linkTo(second.top, parent.top, bias = 1f)
        }
    }
}
