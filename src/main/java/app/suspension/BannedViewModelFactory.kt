/*
 * Creates BannedViewModel with a lock state that may be null, which makes it fetch one.
 */
package app.suspension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.vallevia.fishbowl.model.LockState

class BannedViewModelFactory(private val lockState: LockState?): ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Returns a BannedViewModel whatever modelClass is requested.
        return BannedViewModel(lockState) as T
    }
}
