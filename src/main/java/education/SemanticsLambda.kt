/*
 * Suppresses visibility checks so that the ConstraintLayout designInfoProvider semantics property,
 * which is not otherwise visible here, can be assigned the captured Measurer below.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package education

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Sets the captured measurer as the semantics receiver's design-info provider.
 */
class SemanticsLambda(private val modifier: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = modifier
    }
}
