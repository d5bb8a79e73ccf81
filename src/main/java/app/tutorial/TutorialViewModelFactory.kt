/*
 * Supplies view models for a nullable user, building a TutorialChecklistViewModel whatever class
 * is requested and casting it unchecked.
 */
package app.tutorial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.vallevia.fishbowl.model.User

class TutorialViewModelFactory(private val user: User?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TutorialChecklistViewModel(user) as T
    }
}
