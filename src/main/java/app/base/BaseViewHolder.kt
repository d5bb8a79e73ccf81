package app.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row of the feed, bowl and chat lists. [bind] keeps the row's [model] and fills the views through
 * [onBind]; on the first bind the row makes its [presenter] and sets its listeners. The adapter
 * hands on the view's coming on screen ([attach]) and its recycling ([detach]).
 *
 * @param P the row's presenter, a [BaseModel] where the row has one
 * @param M the bound item
 */
abstract class BaseViewHolder<P, M>(view: View) : RecyclerView.ViewHolder(view) {

    protected var presenter: P? = null
        private set

    var model: M? = null
        protected set

    /** The row's [model], as the explore rows read it. */
    fun currentItem(): M? = model

    private var initialized = false

    /** The row's presenter, or null for a row without one. */
    protected abstract fun createPresenter(): P?

    /** Sets the views' listeners; runs once, before the first [onBind]. */
    protected abstract fun bindListeners()

    /** Releases what the row holds for its item; runs when the row is recycled. */
    protected abstract fun unbind()

    /** Fills the views from [model]. */
    protected open fun onBind() {}

    /** The row's view came on screen. */
    protected open fun onVisible() {}

    open fun bind(model: M?) {
        this.model = model
        if (!initialized) {
            initialized = true
            presenter = createPresenter()
            bindListeners()
        }
        onBind()
    }

    fun attach() {
        (presenter as? BaseModel)?.onStart()
        onVisible()
    }

    fun detach() {
        (presenter as? BaseModel)?.onStop()
        unbind()
    }
}
