/*
 * Fills a NetworkingUsersView with profile images and a user count, and sends a networking on/off
 * change for a bowl to the backend. Images come from the model when it has at least six, otherwise
 * from bundled asset files. After the status request, the bowl's flag is updated and a
 * BOWL_CHANGED event is posted on the app event bus so other screens can react.
 */
package app.bowl

import app.api.ErrorHandlingObserver
import app.api.ApiProvider.getFishbowlAPI
import app.events.EventBus as AppEventBus
import app.events.BusEvent
import app.events.EventType
import app.navigation.Navigator
import com.vallevia.fishbowl.model.EnabledBody
import com.vallevia.fishbowl.model.NetworkingUsersImagesExampleModel
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.customviews.base.BasePresenter

class NetworkingUsersPresenter(private val view: NetworkingUsersView) : BasePresenter() {

  companion object {
    const val PREVIEW_COUNT = 8
  }

  /**
   * Builds a file URI for each asset in default_networking_users; returns null if the asset
   * listing is null, which the caller turns into an empty list.
   */
  private fun loadDefaultImages(): ArrayList<String>? {
    val context = Navigator.getInstance().context

    return context.assets.list("default_networking_users")?.mapTo(ArrayList(), { "file:///android_asset/default_networking_users/$it" })
  }

  fun showNetworkingUsers(model: NetworkingUsersImagesExampleModel) {
    var imageList: ArrayList<String>? = null

    // Use the backend's example images when there are enough, else the bundled defaults
    if (model.profileImages.size >= 6) {
      imageList = model.profileImages
    } else {
      imageList = loadDefaultImages()

    }


    // Show images in view
    view.setImages(imageList ?: ArrayList())

    view.setNetworkingUserCount(model.numberOfNetworkingUsers)
  }

  fun toggleNetworking(isNetworkingEnabled: Boolean, bowl: BackendBowl) {

    val request = getFishbowlAPI().updateNetworkingStatus(bowl.id, EnabledBody(isNetworkingEnabled))

    // Written by the first observer callback from the response's success flag and read by the
    // second; it stays false when no response sets it.
    var isEnabled = false

    subscribe(request, ErrorHandlingObserver<ServerResponse>({
      isEnabled = it?.success ?: false
    }, {
      bowl.networkingEnabled = isEnabled
      // User networking state has changed, post a bowl change event
      AppEventBus.getInstance().post(BusEvent(EventType.BOWL_CHANGED, bowl))
    }, null, false))

  }
}
