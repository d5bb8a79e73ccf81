/*
 * Places an element directly below the element referenced by checkedRef and centers it
 * horizontally in the parent.
 */
package app.onboarding.enteryourname

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ButtonConstraints(private val checkedRef: ConstrainedLayoutReference) {
    fun ConstrainScope.constrain() {
        top.linkTo(checkedRef.bottom)
        centerHorizontallyTo(parent)
    }
}
