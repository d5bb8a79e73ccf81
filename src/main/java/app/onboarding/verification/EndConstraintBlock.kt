/*
 * Shared constraint lambda that pins only the element's bottom to the parent's bottom, with no
 * other links.
 */
package app.onboarding.verification

import androidx.constraintlayout.compose.ConstrainScope

internal object EndConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        bottom.linkTo(parent.bottom)
    }
}
