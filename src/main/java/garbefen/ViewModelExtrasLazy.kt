/*
 * Supplies CreationExtras for view model creation, taken from the caller's producer when one is
 * given and from the activity's default extras otherwise. Because the producer returns a non-null
 * value, the fallback applies only when no producer was passed.
 */
package garbefen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasLazy(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
