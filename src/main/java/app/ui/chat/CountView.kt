/*
 * View contract for a back action and an integer progress value.
 */
package app.ui.chat

import app.base.BaseView

interface CountView: BaseView {
    fun onBack()

    fun setProgress(progress: Int)
}
