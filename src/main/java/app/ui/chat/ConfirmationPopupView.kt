package app.ui.chat

import app.base.BaseView

/**
 * The e-mail confirmation popup (VerifyProfileActivity) as ConfirmationPopupPresenter drives it.
 */
interface ConfirmationPopupView : BaseView
