/*
 * Maps integer view-type ids to view holder factories, and class simple names to those ids, so an
 * adapter can turn an item's class into a type id and a type id into a holder. Registering through
 * a class fills both maps, while registerFactory fills only the factory map. The default
 * registration also records its id as currentType.
 */
package app.recycler

import android.util.ArrayMap
import android.util.SparseArray
import android.view.ViewGroup
import app.constants.DEFAULT_TYPE
import app.constants.UNKNOWN_TYPE
import app.list.BaseListItem
import app.list.ViewHolderCreator
import app.ui.holders.BindingViewHolder
import app.ui.holders.TypedItemViewHolder

class ViewHolderRegistry {
    private val viewHolderFactories = SparseArray<ViewHolderCreator<*>>()
    private val typeIdsByName = ArrayMap<String, Int>()
    /**
     * Stays -1 until a default type is registered, because only registerDefaultType changes it.
     */
    var currentType = -1
        private set

    fun getFactories() = viewHolderFactories

    fun <VH : BindingViewHolder<VM, *>, VM> registerWithClass(
        id: Int,
        clazz: Class<VM>,
        onViewHolderCreated: ((parent: ViewGroup) -> VH)
    ) {
        typeIdsByName[clazz.simpleName] = id
        registerFactory(id, onViewHolderCreated)
    }

    fun <VH : BindingViewHolder<VM, *>, VM> registerFactory(
        id: Int,
        onViewHolderCreated: ((parent: ViewGroup) -> VH)
    ) {
        // SparseArray.put replaces any factory already stored under the same id, so the last
        // registration for an id wins.
        viewHolderFactories.put(id, ViewHolderCreator(onViewHolderCreated))
    }

    fun <VH : TypedItemViewHolder> registerDefaultType(
        id: Int,
        onViewHolderCreated: (parent: ViewGroup) -> VH
    ) {
        currentType = id
        registerWithClass(id, BaseListItem::class.java, onViewHolderCreated)
    }

    fun registerDefault(onViewHolderCreated: (parent: ViewGroup) -> TypedItemViewHolder) {
        registerDefaultType(DEFAULT_TYPE, onViewHolderCreated)
    }

    fun getTypeIdBySimpleName(simpleClassName: String): Int {
        // Names that were never registered give UNKNOWN_TYPE rather than null.
        return typeIdsByName[simpleClassName] ?: UNKNOWN_TYPE
    }

    fun getFactory(id: Int): ((parent: ViewGroup) -> BindingViewHolder<*, *>?)? {
        // Returns null when nothing is registered for the id.
        return viewHolderFactories[id]?.creator
    }
}
