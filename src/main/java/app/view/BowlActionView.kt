package app.view

/**
 * The rules dialog as BowlActionPresenter drives it: once the server has heard that the rules were
 * shown, the dialog closes and the action goes on.
 */
interface BowlActionView {
    fun onCloseRequested()

    fun onRulesRequestFinished() = onCloseRequested()
}
