/*
 * Reports a screen-view event carrying the sweepstakes state when the presenter starts, and loads
 * invited users 20 per request. The first page drives the loading indicator and the empty state.
 * The shared endReached flag stops further page loads once any later page comes back empty.
 */
package app.presenters

import app.tracking.base.AnalyticsEvent as TrackedEvent
import java.util.Locale
import app.api.ApiProvider
import app.dravetra.buildRequest
import app.postfeed.BasePresenter
import app.prefs.Prefs
import app.support.RemoteConfigKey
import app.ui.chat.InvitedUsersView
import com.vallevia.fishbowl.model.InvitedUserResponse
import com.vallevia.fishbowl.model.defmodels.SweepstakesContestMode
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty

class InvitedUsersPresenter(val view: InvitedUsersView) : BasePresenter(view) {

  /**
   * Set only from a non-first page's result; once true, every later loadInvitedUsers call returns
   * at once, including a page-0 reload.
   */
  private var endReached = false

  override fun onStart2() {
    // Inside this block `this` is the stored int, defaulting to 3 when the preference is absent.
    with(Prefs.getInt(RemoteConfigKey.SWEEPSTAKES_STATE.key, 3)) {
      val event = TrackedEvent()
      event.builder().putString(AnalyticsProperty.SWEEPSTAKES_STATE, SweepstakesContestMode.getStateName(this)).setScreen(AnalyticsEvent.RECENT_INVITES)
      event.track(AnalyticsEvent.VIEW.name.lowercase(Locale.ENGLISH))
    }
  }


  fun loadInvitedUsers(page: Int = 0) {
    if (endReached) return

    if (page == 0) view.setLoading(true)
    buildRequest<ArrayList<InvitedUserResponse>> {
      submit(ApiProvider.getFishbowlAPI().getInvitesList(page, 20))
      setOnNext { response: ArrayList<InvitedUserResponse> ->
        view.setLoading(false)
        // An empty first page means no invites at all; an empty later page just marks the end.
        if (page == 0 && response.isEmpty()) {
          view.showEmptyState(true)
        } else {
          endReached = response.isEmpty()
          view.setInvitedUsers(response)
        }
      }
      // Any failure shows the empty state, even for later pages that already have rows on screen.
      setOnError { _, _ ->
        view.setLoading(false)
        view.showEmptyState(true)
      }
    }
  }
}
