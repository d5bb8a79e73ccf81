/*
 * Lists social network entries in a RecyclerView with one holder layout for every row, and reports
 * a tapped entry through onItemClickListener.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bowl.ui.SocialNetworkViewHolder
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SocialNetworkData

class SocialNetworkAdapter : RecyclerView.Adapter<SocialNetworkViewHolder>() {
    /**
     * The reference cannot change but the contents can; callers fill the list and notify the
     * adapter themselves.
     */
    val items = ArrayList<SocialNetworkData>()
    var onItemClickListener: ((item: SocialNetworkData) -> Unit)? = null
    override fun onBindViewHolder(holder: SocialNetworkViewHolder, position: Int) {
        val social = items[position]
        holder.bindSocialData(social)
        // The handler captures the entry bound now and reads the callback at click time, so a
        // recycled row reports its current entry.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(social)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SocialNetworkViewHolder =
        SocialNetworkViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_social_network, parent, false)
        )

    override fun getItemCount(): Int = items.size
}
