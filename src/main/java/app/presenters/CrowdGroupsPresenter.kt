/*
 * Checks connectivity, requests crowd groups from the API and reports the outcome through a toggle
 * view.
 */
package app.presenters

import app.api.ApiProvider.getFishbowlAPI
import app.postfeed.BasePresenter
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CrowdGroup
import app.dravetra.buildRequest
import app.support.AndroidUtils
import app.ui.chat.ToggleView

/**
 * Handles the crowd groups module
 */
class CrowdGroupsPresenter(private val view: ToggleView) : BasePresenter(view) {
    override fun onStart2() {

    }

    fun getView(): ToggleView {
        return view
    }

    fun loadCrowdGroups() {
        val context = view.getContext2()
        if (AndroidUtils.isNetworkConnected(context)) {
            buildRequest<List<CrowdGroup>> {
                submit(getFishbowlAPI().crowds)
                // The fetched list is never used: on success the toggle state comes from a second
                // connectivity check.
                setOnNext { view.setToggled(AndroidUtils.isNetworkConnected(context)) }
                setOnError { _, _ -> view.showToggleCount(R.string.retry) }
            }
        } else {
            // When offline, no request is made and the view shows the same retry text as after a
            // failed request.
            view.showToggleCount(R.string.retry)
        }
    }
}
