package app.views

/**
 * The unverified-company sheet as VerifyCompanyPresenter closes it.
 */
interface DialogShowListener {

    fun dismissDialog()
}
