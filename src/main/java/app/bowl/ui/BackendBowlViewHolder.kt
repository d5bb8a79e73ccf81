/*
 * Keeps the bowl last passed to bind for subclasses to read through getItem, and calls
 * onBeforeBind first, while the previous bowl is still stored.
 */
package app.bowl.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

abstract class BackendBowlViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

    private var bowl : BackendBowl? = null

    abstract fun onBeforeBind(): Unit?

    protected fun getItem() = bowl

    open fun bind (backendBowl: BackendBowl) {
        onBeforeBind()
        bowl = backendBowl
    }
}
