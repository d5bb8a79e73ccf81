/*
 * Positions an element vertically between the bottom of buttonRef and the parent's bottom, with 20
 * dp margins, and centers it horizontally.
 */
package app.onboarding.enteryourname

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CheckmarkConstraints(private val buttonRef: ConstrainedLayoutReference) {
    fun ConstrainScope.constrain() {
        // With no bias given, the element sits midway between the two anchors after the margins.
        linkTo(buttonRef.bottom, parent.bottom, topMargin = 20.dp, bottomMargin = 20.dp)
        linkTo(parent.start, parent.end)
    }
}
