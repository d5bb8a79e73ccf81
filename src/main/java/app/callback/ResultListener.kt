package app.callback

import androidx.core.app.j1_2
import app.base.BaseView

/**
 * Screens that take a result also have the BaseView contract.
 */
interface ResultListener : BaseView{
    fun onResultReceived(result: j1_2)
}
