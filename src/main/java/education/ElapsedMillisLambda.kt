/*
 * Returns the current constraints of the captured BoxWithConstraintsScope, read again on each call
 * rather than stored.
 */
package education

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.unit.Constraints

internal class ElapsedMillisLambda(
    private val timer: BoxWithConstraintsScope
) : () -> Constraints {
    override fun invoke(): Constraints = timer.constraints
}
