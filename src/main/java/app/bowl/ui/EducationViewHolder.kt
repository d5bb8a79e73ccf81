/*
 * Renders one education entry: school icon, school name, degree, an optional field of study, a
 * date range, a description, an edit icon that opens AddEducationActivity, and a square colored
 * from a gradient across the list. Sections with no data are set to GONE rather than left blank.
 */
package app.bowl.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.Navigator
import app.support.ColorUtils
import app.util.getColorWithContext
import app.util.loadImage
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.UserEducation
import com.vallevia.fishbowl.ui.activities.AddEducationActivity

class EducationViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(education: UserEducation, isEditOnly: Boolean, total: Int) {
        // The gradient is built with total steps and indexed by adapterPosition further down, so
        // it must have an entry for this holder's position.
        val gradientColors =
            ColorUtils.gradientColors(
                getColorWithContext(R.color.purple9, view.context),
                getColorWithContext(R.color.purple10, view.context),
                total
            )
        with(view) {

            // Uses the school icon URL when there is one, else the default education drawable,
            // which also serves as the error image.
            findViewById<ImageView>(R.id.title_icon_iv).loadImage(
                education.school?.iconUrl ?: R.drawable.ic_education
            ) { error(R.drawable.ic_education) }

            findViewById<TextView>(R.id.text_view_school_name).text = education.school?.name
            findViewById<TextView>(R.id.text_view_title).text = education.degree

            val field = findViewById<TextView>(R.id.text_view_field)
            if (education.field.isNullOrEmpty()) {
                field.visibility = View.GONE
            } else {
                field.text = education.field
                field.visibility = View.VISIBLE
            }

            val date = education.startDate?.formatOrEmpty("MMM yyyy")
            val endDate = education.graduationDate?.formatOrEmpty("MMM yyyy")
            val theDate = findViewById<TextView>(R.id.text_view_date)
            // The date row is hidden only when both formatted dates are null or empty; a null
            // start date shows the unknown string instead.
            if (date.isNullOrEmpty() && endDate.isNullOrEmpty()) {
                theDate.visibility = View.GONE
            } else {
                val startDate = date ?: context.getString(R.string.unknown)
                // If the dates format as Sep 2015 and Jun 2019, position_date_form receives Sep
                // 2015 and "- Jun 2019". With no graduation date, the second argument is empty.
                val theEndDate = if (endDate.isNullOrEmpty())
                    ""
                else
                    "- ${education.graduationDate?.formatOrEmpty("MMM yyyy")}"
                findViewById<TextView>(R.id.text_view_date).text =
                    context.getString(R.string.position_date_form, startDate, theEndDate)
                theDate.visibility = View.VISIBLE
            }

            findViewById<TextView>(R.id.text_view_description).text = education.description

            val edit = findViewById<ImageView>(R.id.edit_iv)
            // The edit icon is shown only when isEditOnly is false, but its click listener is set
            // either way.
            edit.setVisible(!isEditOnly)
            edit.setOnClickListener { onEditClick(education, it) }

            findViewById<View>(R.id.bowl_square_view)
                .setBackgroundColor(gradientColors[adapterPosition])
        }
    }

    private fun onEditClick(education: UserEducation, it: View) {
        openEditor(education)
    }

    private fun openEditor(education: UserEducation) {
        val bundle = Bundle()
        // The education is passed as a Serializable under this fixed key, so the editor has to
        // read it with the same key.
        bundle.putSerializable("com.vallevia.fishbowl.ui.activities", education)
        Navigator.getInstance().startActivity6(AddEducationActivity::class.java, bundle)
    }
}
