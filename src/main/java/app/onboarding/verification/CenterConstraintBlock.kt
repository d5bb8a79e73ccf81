/*
 * Constraint lambda that links the element vertically between the first reference's top and the
 * second reference's bottom, at the library's default centered bias.
 */
package app.onboarding.verification

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CenterConstraintBlock(
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        linkTo(first.top, second.bottom)
    }
}
