/*
 * Pins the header to the parent's top, centres it at the full constrained width and fixes its
 * height at 212 dp, the tall counterpart of the 50 dp end-state header.
 */
package app.bowl.description

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

internal object StartHeaderConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.value(212.dp)
    }
}
