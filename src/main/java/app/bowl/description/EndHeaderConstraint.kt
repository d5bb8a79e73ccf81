/*
 * Pins the header to the parent's top, centres it at the full constrained width and fixes its
 * height at 50 dp. The start-state header is 212 dp tall, so going from start to end shrinks it.
 */
package app.bowl.description

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object EndHeaderConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.value(50.dp)
    }
}
