/*
 * View model whose error and enabled state drive this screen's dialog and spinner.
 */
package app.editmobilenumber

import app.base.StatusViewModel

class EditMobileNumberViewModel : StatusViewModel()
