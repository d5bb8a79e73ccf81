/*
 * View contract with one method, and the headline it takes may be null.
 */
package app.ui.chat

import app.base.BaseView

interface TitleView : BaseView {
    fun setTitle(headline: String?)
}
