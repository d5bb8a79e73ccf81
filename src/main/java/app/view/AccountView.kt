package app.view

/**
 * The deactivate / reactivate account dialog as AccountDeactivationPresenter drives it.
 */
interface AccountView {

    fun setTitle(titleRes: Int)

    fun setMessage(messageRes: Int)

    fun setPositiveButtonText(textRes: Int)

    fun setProgressVisible(visible: Boolean)

    fun onBackPressed()
}
