/*
 * A view callback that receives a possibly null TaskStackBuilder result.
 */
package app.callback

import androidx.core.app.TaskStackBuilder
import app.base.BaseView

interface ResultListener : BaseView{
    fun onResultReceived(result: TaskStackBuilder?)
}
