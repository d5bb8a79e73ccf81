/*
 * Lists a user's organization and education entries in one RecyclerView. Each entry's own type
 * field picks the row: 0 gives an organization row, 1 gives an education row, and any other value
 * gives a spacer. On bind, the holder receives the entry together with the divider flag and the
 * total list size.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bowl.ui.EducationViewHolder
import app.bowl.ui.OrganizationViewHolder
import app.bowl.ui.SpacerViewHolder
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BaseUserExperience
import com.vallevia.fishbowl.model.UserEducation
import com.vallevia.fishbowl.model.UserOrganization

class UserExperienceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val experiences = ArrayList<BaseUserExperience>()
    /**
     * This flag is passed to each row as it is bound, so a change reaches rows already on screen
     * only after they are rebound.
     */
    var showDivider = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        when (viewType) {
            0 -> {
                val view = layoutInflater.inflate(R.layout.view_holder_user_experience, parent, false)
                return OrganizationViewHolder(view)
            }
            1 -> {
                val view = layoutInflater.inflate(R.layout.view_holder_user_education, parent, false)
                return EducationViewHolder(view)
            }
        }

        val view = layoutInflater.inflate(R.layout.view_holder_default, parent, false)
        return SpacerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return experiences.size
    }

    override fun getItemViewType(position: Int): Int {
        return experiences[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = experiences[position]
        if (holder is OrganizationViewHolder) {
            // The cast relies on entries of type 0 being UserOrganization, just as the education
            // branch relies on type 1 being UserEducation.
            holder.bindOrganization(item as UserOrganization, showDivider, experiences.size)
        } else if (holder is EducationViewHolder) {
            holder.bind(item as UserEducation, showDivider, experiences.size)
        }
    }
}
