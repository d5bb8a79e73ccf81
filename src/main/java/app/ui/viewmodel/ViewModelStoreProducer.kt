/*
 * Reads activity.viewModelStore each time it is invoked rather than caching it, so the store is
 * fetched only when asked for.
 */
package app.ui.viewmodel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the [ViewModelStore] of [activity].
 */
class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
