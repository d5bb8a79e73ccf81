/*
 * Callbacks for a list of SelroVioModel items: replaced as a whole, updated by position, one
 * shown, and loading toggled.
 */
package app.ui.callback

import com.vallevia.fishbowl.model.SelroVioModel

import java.util.ArrayList

import app.ui.base.FragmentHost

interface SelroVioListView : FragmentHost {
    fun setConvoRooms(items: ArrayList<SelroVioModel>)
    fun showSelroVio(room: SelroVioModel)
    fun setConvoLoading(loading: Boolean)
    fun updateSelroVio(selroVio: SelroVioModel, position: Int)
}
