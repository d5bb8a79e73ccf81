/*
 * Forwards each edited last-name string unchanged to the view model's setLastName.
 */
package app.onboarding.enteryourname

class LastNameChangeHandler(private val viewModel: NameInputViewModel) {

    fun changeLastName(it: String) {
        viewModel.setLastName(it)
    }
}
