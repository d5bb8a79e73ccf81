/*
 * Anchors an element's bottom 10 dp above the top of errorRef and centers it horizontally in the
 * parent, so the element sits above that reference.
 */
package app.onboarding.enteryourname

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ErrorTextConstraints(private val errorRef: ConstrainedLayoutReference) {
    fun ConstrainScope.constrain() {
        bottom.linkTo(errorRef.top, margin = 10.dp)
        linkTo(parent.start, parent.end)
    }
}
