package app.view

/**
 * The bowl rules pop-up as BowlActionPresenter drives it: it closes once the rules are accepted.
 */
interface BowlActionView {
    fun onCloseRequested()

    fun onRulesRequestFinished() = onCloseRequested()
}
