/*
 * Models picker list items: a crowd, one crowd division, or a blank spacer, each carrying an id.
 */
package app.industry2

import com.vallevia.fishbowl.model.CrowdGroup

sealed class Industry(val industryId: String) {
    data class CrowdIndustry(val crowd: CrowdGroup) : Industry(crowd.id)

    data class DivisionIndustry(val crowdId: String, val division: CrowdGroup.Division) : Industry(division.id)

    data class EmptyDivision(val _id: String = "") : Industry(_id)
}
