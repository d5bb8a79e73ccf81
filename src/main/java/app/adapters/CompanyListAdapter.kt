/*
 * Lists companies in a RecyclerView, where null entries act as shimmer placeholders.
 * getItemViewType maps null to 0 and a company to 1, and onCreateViewHolder picks the shimmer
 * holder or the card holder from that code. The list starts with ten nulls, which resetToShimmer
 * clears before real companies are added. The listener receives taps on cards and a call whenever
 * the last row is bound.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bowl.ui.CompanyCardViewHolder
import app.bowl.ui.ShimmerViewHolder2
import app.databinding.CompanyShimmerViewHolderBinding
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.Company

class CompanyListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val companies = ArrayList<Company?>()
    var listener: CompanyListListener? = null

    init {
        for (c in 0..9) {
            companies.add(null)
        }
    }

    override fun getItemCount(): Int {
        return companies.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (companies[position] == null) {
            0
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_company, parent, false)
            return CompanyCardViewHolder(view)
        } else {
            val binding = CompanyShimmerViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ShimmerViewHolder2(binding)
        }
    }

    fun resetToShimmer() {
        // The list is cleared only when it holds at least two entries and the first is still a
        // placeholder, so a list of real companies is kept.
        if (companies.size > 1 && companies[0] == null) {
            companies.clear()
            notifyItemRangeRemoved(0,10)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = companies[position]
        if (holder is CompanyCardViewHolder && item != null){
            holder.bind(item)

            // A card bound while listener is null gets no click handler here.
            listener?.let { listener ->
                holder.itemView.setOnClickListener { view ->
                    onCompanyClick(listener, item, view)
                }
            }
        }

        // This fires for the last row of any kind, including a placeholder, and again on every
        // rebind of that row.
        if (position == companies.size-1) {
            listener?.onReachedPosition(position)
        }
    }

    private fun onCompanyClick(listener: CompanyListListener, company: Company, view: View) {
        listener.onCompanySelected(company)
    }

    interface CompanyListListener {
        fun onCompanySelected(company: Company)
        fun onReachedPosition(position: Int)
    }
}
