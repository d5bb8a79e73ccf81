/*
 * Forwards each edited first-name string unchanged to the view model's setFirstName.
 */
package app.onboarding.enteryourname

class FirstNameChangeHandler(private val viewModel: NameInputViewModel) {

    fun changeFirstName(it: String) {
        viewModel.setFirstName(it)
    }
}
