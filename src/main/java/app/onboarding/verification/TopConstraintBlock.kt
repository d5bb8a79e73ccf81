/*
 * Shared constraint lambda that links the element vertically to the parent's bottom and top
 * anchors, in that order, at the default bias.
 */
package app.onboarding.verification

import androidx.constraintlayout.compose.ConstrainScope

internal object TopConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        val anchors = parent
        linkTo(anchors.bottom, anchors.top)
    }
}
