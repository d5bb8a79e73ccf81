/*
 * Casts the bound bowl to BackendBowlTitle, shows its title, and applies its typeface style after
 * the base binding.
 */
package app.bowl.ui

import android.view.View
import android.widget.TextView
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.BackendBowlTitle
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class BowlTitleViewHolder(private val view: View) : BackendBowlViewHolder(view) {

    override fun onBeforeBind() {
        onBowlSelected()
    }

    fun onBowlSelected() = Unit

    override fun bind(backendBowl: BackendBowl) {
        super.bind(backendBowl)

        // The cast throws ClassCastException if this holder receives any other BackendBowl type.
        val titleModel = backendBowl as BackendBowlTitle
        view.findViewById<TextView>(ViewIds.bowl_title_tv).text = titleModel.title
        // A style of -1 keeps the current typeface; any other value is applied with a null family.
        if (titleModel.style != -1) {
            view.findViewById<TextView>(ViewIds.bowl_title_tv).setTypeface(null, titleModel.style)
        }
    }
}
