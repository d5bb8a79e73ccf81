/*
 * View model built on StatusViewModel, carrying one flag, enabled2.
 */
package app.ui.viewmodel

import app.base.StatusViewModel

class ContactViewModel(
    val enabled2: Boolean
) : StatusViewModel()
