package com.vallevia.fishbowl.model

import android.net.Uri

/**
 * The route pattern and navigateForm must use the same argument names as the constants below.
 */
object PracticeAreaScreen : OnBoardingNavigation("practice_area_screen?industryId={industryId}&divisionName={divisionName}") {
    const val INDUSTRY_ID_ARGUMENT_NAME = "industryId"
    const val DIVISION_NAME_ARGUMENT_NAME = "divisionName"
    /**
     * The division name is encoded, so reserved characters like & cannot split the
     * arguments.
     */
    fun navigateForm(industryId: String, divisionName: String) = "practice_area_screen?industryId=${industryId}&divisionName=${Uri.encode(divisionName)}"
}
