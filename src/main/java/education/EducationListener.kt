/*
 * Callback through which a chosen EducationData is passed back.
 */
package education

import com.vallevia.fishbowl.model.EducationData

interface EducationListener {
    fun onEducationSelected(education: EducationData)
}
