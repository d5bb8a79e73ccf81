package app.view

/**
 * A screen that submits a primary e-mail through PrimaryEmailPresenter.
 */
interface EmailView {

    fun hideProgress()
}
