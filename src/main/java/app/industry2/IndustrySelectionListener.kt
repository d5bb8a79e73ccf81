/*
 * Callback that receives the chosen crowds when the picker submits.
 */
package app.industry2

import com.vallevia.fishbowl.model.CrowdGroup

interface IndustrySelectionListener {
    fun onCrowdsSelected(crowds: List<CrowdGroup>)
}
