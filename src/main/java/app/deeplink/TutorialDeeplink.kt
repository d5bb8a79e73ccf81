package app.deeplink

import app.api.ApiProvider.getFishbowlAPI
import app.prefs.FeatureFlag
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import logging.Logger
import retrofit2.Response

/**
 * Marks the tutorial as due and already shown, reports the view, then runs the base action.
 */
class TutorialDeeplink : DeeplinkAction() {

    private object LogError : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) = Logger.error(throwable)
    }

    private object OnTracked : (Response<Void>) -> Unit {
        override fun invoke(response: Response<Void>) = Logger.i("Tutorial Tracked")
    }

    companion object {
        fun create(): TutorialDeeplink = TutorialDeeplink()
    }

    override fun openDefaultScreen() {
        // Both flags are set before the network call, so a failed report does not undo them.
        FeatureFlag.SHOW_OVERLAY_TUTORIAL_ON_MAIN_SCREEN.setBoolean(true)
        FeatureFlag.ON_BOARDING_TUTORIAL_HAS_BEEN_SHOWN.setBoolean(true)
        trackTutorial()
        super.run()
    }

    /**
     * Fire-and-forget: the result is only logged and the subscription is not kept.
     */
    private fun trackTutorial() {
        getFishbowlAPI()
            .trackTutorialEnd()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OnTracked, LogError)
    }
}
