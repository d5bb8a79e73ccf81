package views

import app.base.BaseView
import com.vallevia.fishbowl.model.BaseUserExperience

/**
 * The list of the user's positions or schools, under its title.
 */
interface ExperienceEducationView : BaseView {
    fun showTitle(title: String)
    fun <T : BaseUserExperience> showExperiences(baseExperience: ArrayList<T>)
}
