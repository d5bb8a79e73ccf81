/*
 * Callbacks that set a screen's editable, loading and disabled states separately.
 */
package app.ui.callback

import app.ui.base.FragmentHost

interface EditableView : FragmentHost {
    fun setEditable(editable: Boolean)
    fun setLoading(loading: Boolean)
    fun setDisabled(disabled: Boolean)
}
