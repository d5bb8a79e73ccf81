package app.dialogs

import app.base2.BaseView

/**
 * The work e-mail sheet (VerifyEmailDialog) as ChangeCompanyEmailPresenter drives it.
 */
interface SignTypeView : BaseView {

    fun setProgressVisible2(isVisible: Boolean)

    fun showErrorMessage(text: String)

    fun showMessage(text: CharSequence)

    fun showSubmitSuccess()

    fun showUserName(userName: String?)
}
