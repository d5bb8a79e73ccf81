package app.view

/**
 * The bowl actions sheet as BowlActionsPresenter drives it.
 */
interface BowlActionsView {
    fun showMessage(messageRes: Int)
    fun dismiss()
}
