package views

import app.base.BaseView

/**
 * The contact preferences screen (e-mails and phone) as EmailSettingsPresenter drives it.
 */
interface ContactPreferencesView : BaseView {

    fun refreshContacts()

    fun onEmailRemoved(position: Int)
}
