/*
 * Binds a bowl title row. The icon comes from the model's iconUrl or a default all-bowls drawable,
 * and the name is shown in upper case. It has no presenter, listeners or unbind work.
 */
package app.bowl.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseModel
import app.base.BaseViewHolder
import app.util.loadImage
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import java.util.Locale

class ExploreBowlTitleViewHolder(private val view: View) : BaseViewHolder<BaseModel, BackendBowl>(view) {
    override fun bindListeners() {}


    override fun createPresenter() = null
    override fun onBind() {
        super.onBind()
        view.findViewById<ImageView>(R.id.explore_bowl_title_iv).loadImage(model?.iconUrl ?: R.drawable.ic_all_bowls_54)
        // let runs even when the name is null, so the all_bowls fallback still applies.
        // Locale.ENGLISH keeps the case mapping independent of the device language.
        model?.name.let {
            view.findViewById<TextView>(R.id.text_view_bowl_name).text =
                (it ?: view.context.getString(R.string.all_bowls)).uppercase(Locale.ENGLISH)
        }
    }

    override fun unbind() {}
}
