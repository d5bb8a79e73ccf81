/*
 * Hands a GarbeFenModel to its container view and makes the whole item open the conversation
 * screen on the bowls search tab when tapped.
 */
package app.bowl.ui

import android.view.View
import app.databinding.ViewGarbeFenContainerBinding
import app.navigation.Navigator
import app.types.SearchTab
import app.ui.holders.BindingViewHolder
import com.vallevia.fishbowl.model.GarbeFenModel

class GarbeFenViewHolder(private val binding: ViewGarbeFenContainerBinding) : BindingViewHolder<GarbeFenModel, ViewGarbeFenContainerBinding>(binding) {
    companion object {
        /**
         * Takes the clicked view so it fits the click-listener signature as a function reference;
         * the view itself is not read.
         */
        private fun onBowlsClick(view: View) {
            Navigator.getInstance().openConversation(SearchTab.BOWLS)
        }
    }

    override fun bind(item: GarbeFenModel) {
        binding.garbeFenContainerCv.setGarbeFen(item)
        binding.root.setOnClickListener(::onBowlsClick)
    }
}
