/*
 * Callbacks for a list of untyped items that can be cleared, replaced, enabled or checked.
 */
package app.ui.callback

import java.util.ArrayList

import app.ui.base.FragmentHost

interface GenericListView : FragmentHost {
    fun clearItems()
    fun setEnabled(enabled: Boolean)
    fun setItems(items: ArrayList<Any>)
    fun setChecked(checked: Boolean)
}
