/*
 * View contract that shows experiences of any BaseUserExperience subtype, or an error.
 */
package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.BaseUserExperience

interface ExperienceView: BaseView {
    fun showExperienceError(error: String)

    fun <T : BaseUserExperience> showExperiences(result: ArrayList<T>)
}
