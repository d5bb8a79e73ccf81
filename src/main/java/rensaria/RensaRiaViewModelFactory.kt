package rensaria

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RensaRiaViewModelFactory(private val reportId: String) :
    ViewModelProvider.Factory {

    /**
     * Ignores modelClass and always builds a RensaRiaViewModel; the unchecked cast only
     * holds when that class is the one requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return RensaRiaViewModel(reportId) as T
    }
}
