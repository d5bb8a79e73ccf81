package app.bowl.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallevia.fishbowl.R.id as ViewIds
import app.util.setVisible
import com.vallevia.fishbowl.model.TitleModel

/**
 * @brief ViewHolder for titles within an infinite scroll.
 *
 * Consists of a title, subtitle and optional "See More" button.
 */
class NetworkingTitleViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * Binds the ViewHolder with the TitleModel
     */
    fun bind(titleModel: TitleModel) {
        // Views are looked up on every bind because this holder keeps no references to them.
        itemView.findViewById<TextView>(ViewIds.title_tv).text = titleModel.title
        itemView.findViewById<TextView>(ViewIds.subtitle_tv).run {
            setVisible(!titleModel.subTitle.isNullOrEmpty())
            text = titleModel.subTitle
        }
        itemView.findViewById<TextView>(ViewIds.see_more_networking_tv).run {
            setVisible(titleModel.onTitleClickListener != null)
            // The listener is only set when present. A recycled view keeps a stale listener, but
            // the button is hidden in that case.
            titleModel.onTitleClickListener?.let { listener ->
                itemView.findViewById<TextView>(ViewIds.see_more_networking_tv).setOnClickListener {
                    listener.invoke(it, titleModel)
                }
            }
        }
    }

}
