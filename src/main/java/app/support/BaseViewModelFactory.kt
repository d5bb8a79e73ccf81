package app.support

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.StatusViewModel

/**
 * The `BaseViewModelFactory` class is a custom factory for creating instances
 * of a specific ViewModel type that extends `StatusViewModel`. It is used to
 * inject a pre-existing instance of the ViewModel into the system, bypassing
 * normal ViewModel creation mechanisms.
 */
class BaseViewModelFactory<BVM: StatusViewModel>(private val baseViewModel: BVM) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored, so every request returns the same instance. A mismatched type fails
     * with a ClassCastException at the caller.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        baseViewModel as T
}
