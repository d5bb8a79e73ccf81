package app.bowl

import android.content.Context
import app.api.ApiProvider
import app.dravetra.buildRequest
import app.toast.ClipboardHelper
import app.navigation.Navigator
import app.prefs.Prefs
import app.support.RemoteConfigKey
import app.tracking.events.InviteEvent
import app.tracking.events.ScreenEvent
import com.vallevia.fishbowl.activities.InviteUsersToBowlActivity
import com.vallevia.fishbowl.activities.InvitesActivity
import com.vallevia.fishbowl.model.ItemType
import com.vallevia.fishbowl.model.SharingAppModel
import com.vallevia.fishbowl.model.SweepstakesStateResponse
import com.vallevia.fishbowl.model.defmodels.SweepstakesContestMode
import com.vallevia.fishbowl.model.network.bowls.draveTraLink.GetJoinLinkResponse
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.activities.UserInvitesActivity
import com.vallevia.fishbowl.ui.customviews.base.BasePresenter

class SweepstakesPresenter(val view: SweepstakesListener) : BasePresenter() {
  private val contestMode =
    Prefs.getInt(RemoteConfigKey.SWEEPSTAKES_STATE.key, 3)

  var stateResponse: SweepstakesStateResponse? = null

  fun copyInviteLink(context: Context) {
    buildRequest<GetJoinLinkResponse> {
      val share = SharingAppModel.COPY
      submit(ApiProvider.getFishbowlAPI().getInviteLink(share.inviteShareDestination()))
      onNext = { response ->
        response.url?.let { url -> with(ClipboardHelper) { url.copyToClipboard(context) } }
        InviteEvent.create(share.analyticsName, ItemType.APP.itemType).track()
      }
    }
  }

  fun fetchSweepstakesState() {
    buildRequest<SweepstakesStateResponse> {
      submit(ApiProvider.getFishbowlAPI().sweepstakesStats)
      onNext = { response ->
        stateResponse = response
        trackSweepstakesShare()
        // The mode is read once at construction, so a remote config change reaches the view only
        // through a new presenter.
        view.onSweepstakesState(response, contestMode)
      }
      // Any failure to load the state closes the sweepstakes view instead of showing an empty one.
      onError = { _, _ -> view.onDismiss() }
    }
  }

  fun openUserInvites() {
    Navigator.getInstance().startActivity(UserInvitesActivity::class.java)
  }

  fun openUrl(url: String?) {
    Navigator.getInstance().openWebLink(url)
  }

  private fun trackSweepstakesShare() {
    // Either invite screen counts as coming from invites; any other current activity is tracked as
    // a post share.
    val isFromInvites = Navigator.getInstance().context is InvitesActivity ||
      Navigator.getInstance().context is InviteUsersToBowlActivity
    val event = if (isFromInvites) AnalyticsEvent.INVITE_FRIENDS else AnalyticsEvent.SEND_POST

    ScreenEvent.forScreen(event).apply {
      // The sweepstakes state property is only attached to the invite-friends event.
      if (isFromInvites) {
        builder().putString(AnalyticsProperty.SWEEPSTAKES_STATE, SweepstakesContestMode.getStateName(contestMode))
      }
    }.track()
  }
}
