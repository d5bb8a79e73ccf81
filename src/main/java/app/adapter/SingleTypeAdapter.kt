/*
 * Gives every row the first registered factory key as its view type.
 */
package app.adapter

import app.recycler.ViewHolderRegistry

class SingleTypeAdapter<VM>(viewHoldersUtil: ViewHolderRegistry) : BaseItemAdapter<VM>(viewHoldersUtil) {

    override fun getItemViewType(position: Int): Int = viewHoldersUtil.getFactories().keyAt(0)
}
