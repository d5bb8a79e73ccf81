/*
 * Callbacks for a company list that is either replaced or appended to, as the append flag says.
 */
package app.ui.callback

import com.vallevia.fishbowl.model.Company

import java.util.ArrayList

import app.ui.base.FragmentHost

interface CompanyListView : FragmentHost {
    fun showCompanies(companies: ArrayList<Company>, append: Boolean)
    fun setCompaniesLoading(loading: Boolean)
    fun setEmptyVisible(visible: Boolean)
}
