/*
 * Composes the add-contact screen from the view model's LiveData. It shows an error dialog while
 * an error is set, a spinner driven by the loading flag, and the contact router inside a column.
 * Dismissing the dialog sets the error back to null, and the next recomposition removes it.
 */
package app.ui.viewmodel

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.ui.activities.onboarding.components.showErrorDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner

@Composable
fun AddContactActivityView(viewModel: ContactViewModel) {
    val error = viewModel.error.observeAsState()
    if (error.currentError != null) {
        showErrorDialog(
            visible = error.currentError != null,
            viewModelError = error.currentError,
            onDismiss = remember(viewModel) { { viewModel.setError(null) } }
        )
    }
    // The false initial value keeps the spinner hidden until loading emits.
    showSpinner(visible = viewModel.loading.observeAsState(false).isInProgress)

    Column(modifier = Modifier) {
        addContactRouter(viewModel = viewModel)
    }

}


private val State<ViewModelError?>.currentError: ViewModelError?
    get() = value


private val State<Boolean>.isInProgress: Boolean
    get() = this.value
