/*
 * Callback that receives the education form's converted selections.
 */
package education2

import com.vallevia.fishbowl.model.EducationRole

interface EducationSubmitListener {
    fun onSubmit(typeId: Int?, levelId: Int?, role: EducationRole?, state: String?)
}
