package app.bowl.ui

import android.view.View
import app.base.BaseModel
import app.base.BaseViewHolder

class PrivateBowlLeaderViewHolder(private val view: View) : BaseViewHolder<BaseModel, Any>(view) {

    /**
     * This holder is bound to no model, so it always returns null.
     */
    override fun createPresenter(): BaseModel? = null
    
    override fun unbind() {}
    override fun bindListeners() {}

}
