/*
 * Renders one organisation in a user's experience list: its icon and name, followed by one
 * inflated row per position, stacked in a linear container. bindOrganization is the entry point.
 * It stores the organisation and the read-only flag, which createPositionView and
 * openEditExperience read later, so it must run before any row is built or any edit tap fires.
 * Positions are sorted in place and coloured from a purple gradient indexed by the holder's
 * adapter position. When the list is editable, each row's edit icon opens AddExperienceActivity
 * with a copy of the organisation narrowed to that one position.
 */
package app.bowl.ui

import com.vallevia.fishbowl.R.id as ViewIds
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.UserOrganization
import com.vallevia.fishbowl.model.UserPositions
import com.vallevia.fishbowl.ui.activities.AddExperienceActivity
import app.navigation.Navigator
import app.support.ColorUtils
import app.util.getColorWithContext
import app.util.loadImage
import app.util.setVisible
import java.util.Collections

class OrganizationViewHolder(
        private val view: View
) : RecyclerView.ViewHolder(view) {

    private lateinit var organization: UserOrganization
    private var readOnly = true

    private fun createPositionView(showLocation: Boolean, positions: UserPositions, circleColor: Int): View {
        val inflater = LayoutInflater.from(view.context)
        val positionView = inflater.inflate(R.layout.view_position_holder,
                view.findViewById(ViewIds.positions_ll), false)

        positionView.findViewById<TextView>(ViewIds.title_tv).text = positions.title?.trim()
        // Dates are formatted as month and year. The end part becomes "- " plus the present string
        // for a current position, "- " plus the end date when one exists, and empty otherwise.
        positionView.findViewById<TextView>(ViewIds.date_tv).text = view.context.getString(R.string.position_date_form,
                positions.startDate?.formatOrEmpty("MMM yyyy") ?: "",
                if (positions.isCurrentPosition == true) {
                    "- ${view.context.getString(R.string.present)}"
                } else {
                    positions.endDate?.let { "- ${it.formatOrEmpty("MMM yyyy")}" } ?: ""
                })

        val summary = positions.summary?.trim()
        positionView.findViewById<TextView>(ViewIds.description_tv).text = summary
        positionView.findViewById<TextView>(ViewIds.description_tv).setVisible(!(summary.isNullOrEmpty()))

        positionView.findViewById<TextView>(ViewIds.location_tv).text = positions.location
        positionView.findViewById<TextView>(ViewIds.location_tv).setVisible(showLocation)

        positionView.findViewById<ImageView>(ViewIds.circle_iv).background = createRoundedBackground(circleColor)

        // The connecting line is recoloured only for non-accent rows; the accent row keeps the
        // line colour defined in the layout.
        if (circleColor != getColorWithContext(R.color.aqua, positionView.context)) {
            positionView.findViewById<View>(ViewIds.line_v).setBackgroundColor(circleColor)
        }

        // Each row is freshly inflated, so in read-only mode the edit icon is simply hidden and no
        // listener is attached.
        positionView.findViewById<ImageView>(ViewIds.edit_iv).setVisible(!readOnly)

        if (!readOnly) {
            positionView.findViewById<ImageView>(ViewIds.edit_iv).setOnClickListener {
                openEditExperience(positions)
            }
        }

        return positionView
    }

    /**
     * Builds a new UserOrganization from the stored one's fields, then gives only that new object
     * a one-element position list, so the edit screen sees just the tapped position.
     */
    private fun openEditExperience(positions: UserPositions) {
        val b = Bundle()
        val organization = UserOrganization(organization.companyHubId,
                organization.companyId,
                organization.companyName,
                organization.iconUrl,
                organization.positions)

        val orgPositions = ArrayList<UserPositions>()
        orgPositions.add(positions)
        organization.positions = orgPositions

        b.putSerializable("com.vallevia.fishbowl.ui.activities.organization", organization)
        Navigator.getInstance().startActivity6(AddExperienceActivity::class.java, b)
    }

    /**
     * Sorts the caller's list in place, with a UserPositions instance acting as the comparator;
     * lists of one entry, no entries or null are left untouched.
     */
    private fun bindPositions(positions: ArrayList<UserPositions>?, colorThemeSize: Int) {
        positions?.let {
            if (it.size > 1)
                Collections.sort(it, UserPositions())
        }

        // colorThemeSize sets how many gradient steps are produced; colors is indexed by
        // bindingAdapterPosition below, so it must be larger than any adapter position bound here.
        val colors = ColorUtils.gradientColors(
                getColorWithContext(R.color.purple9, view.context),
                getColorWithContext(R.color.purple10, view.context),
                colorThemeSize)

        view.findViewById<LinearLayout>(ViewIds.positions_ll).removeAllViews()
        positions?.forEachIndexed { index, position ->
            // The very first position of the first item is drawn in the accent colour
            val circleColor = if (bindingAdapterPosition == 0 && index == 0) {
                getColorWithContext(R.color.aqua, view.context)
            } else {
                colors[bindingAdapterPosition]
            }

            // Location is shown only where it differs from the next row's, and always on the last
            // row; for example, locations A, A, B show on the second and third rows only.
            val showLocation = if (index < positions.size - 1) {
                positions[index + 1].location != position.location
            } else {
                true
            }
            // The rows were cleared above, so binding the holder again shows only this item's rows.
            view.findViewById<LinearLayout>(ViewIds.positions_ll).addView(createPositionView(showLocation, position, circleColor))
        }
    }

    /**
     * Both gradient stops are the same colour, so the drawable is a flat fill that the 60 pixel
     * corner radius rounds off.
     */
    private fun createRoundedBackground(circleColor: Int) = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(circleColor, circleColor)).apply {
        cornerRadius = 60F
    }

    fun bindOrganization(userOrganization: UserOrganization, readOnly: Boolean, colorThemeSize: Int): View {
        organization = userOrganization
        this.readOnly = readOnly

        // If the icon URL fails to load, the generic experience drawable is shown instead.
        view.findViewById<ImageView>(ViewIds.company_icon_iv).loadImage(userOrganization.iconUrl,
                errorPlaceholder = {
                    error(R.drawable.ic_experience)
                })
        view.findViewById<TextView>(ViewIds.name_tv).text = userOrganization.companyName

        bindPositions(userOrganization.positions, colorThemeSize)

        return view
    }
}
