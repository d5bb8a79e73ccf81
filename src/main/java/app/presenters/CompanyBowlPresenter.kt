/*
 * Picks the header for a company bowl. CompanyAliasDialog is used when metadata is present;
 * otherwise RestrictedModeSheet is used, with its join bar set by showJoinBar.
 */
package app.presenters

import app.dialogs.RestrictedModeSheet
import app.fragments.CompanyAliasDialog
import app.postfeed.BasePresenter
import app.ui.base.BaseFragment
import app.ui.chat.RestrictedView
import com.vallevia.fishbowl.model.CompanyBowlMeta

class CompanyBowlPresenter(private val view: RestrictedView) : BasePresenter(view) {

    override fun onStart2() {}

    fun showHeader(companyBowlMeta: CompanyBowlMeta?, showJoinBar: Boolean) {
        val content: BaseFragment<*, *>? = if (companyBowlMeta != null) {
            CompanyAliasDialog.newInstance(companyBowlMeta)
        } else {
            null
        }
        // showJoinBar only matters when companyBowlMeta is null.
        view.showFragment(content ?: RestrictedModeSheet.newInstance(showJoinBar))
    }
}
