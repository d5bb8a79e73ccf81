package app.util

import app.api.ApiProvider
import app.base.BaseActivity
import app.dravetra.buildRequest
import app.deeplink.DeeplinkRouter
import app.navigation.Navigator
import app.support.StringUtils
import app.support.TickTimer
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BranchModel
import com.vallevia.fishbowl.model.DefaultDeeplink
import com.vallevia.fishbowl.model.pushNotifications.NavigationPayload
import com.vallevia.fishbowl.model.pushNotifications.PushNotificationPayload

/**
 * The locked sheet covers the screen until the resolve ends: hidden on error, or after the
 * deeplink runs.
 */
fun String.handleBranchLink() {
    val context = Navigator.getInstance().context
    val activity = context as? BaseActivity<*, *>

    activity?.toggleLockedUserSheet(true)
    val environment = StringUtils.currentEnvironment()
    // The DEV environment uses the test key; every other environment uses the live key.
    val branchKey = Navigator.getInstance().context.getString(
        if (environment.environmentName == "DEV") {
            R.string.branch_key_test
        } else {
            R.string.branch_key
        }
    )

    buildRequest<BranchModel> {
        submit(
            ApiProvider
                .getFishbowlAPI(30, environment.branchServerUrl)
                .getBranchUrl(this@handleBranchLink, branchKey)
        )

        onNext = { result ->
            val nav = result.branchData?.page
            val branchUrl = result.branchData?.url

            // A page field wins over a URL; a URL becomes a web page deeplink, and with neither
            // field the payload is empty.
            val payload =
                if (!nav.isNullOrEmpty()) {
                    PushNotificationPayload().also {
                        it.page = nav
                        it.pageId = result.branchData?.id
                        it.subPage = result.branchData?.subPage
                        it.subPageId = result.branchData?.subId
                    }
                } else if (!branchUrl.isNullOrEmpty()) {
                    PushNotificationPayload().also {
                        it.page = "web_page_deeplink"
                        it.pageId = branchUrl
                        it.subPage = result.branchData?.subPage
                        it.subPageId = result.branchData?.subId
                    }
                } else {
                    PushNotificationPayload()
                }
            handlePushDeeplink(
                activity,
                payload,
                result.branchData?.navigationPayload
            )

            // Hides the sheet after 500 ms even when no deeplink navigates.
            TickTimer({
                activity?.toggleLockedUserSheet(false)
            }, 500L).start()
        }
        onError = { _, _ ->
            activity?.toggleLockedUserSheet(false)
        }
    }
}

private fun handlePushDeeplink(
    activity: BaseActivity<*, *>?,
    payload: PushNotificationPayload,
    list: ArrayList<NavigationPayload>?
) {
    buildRequest<DefaultDeeplink> {
        submit(
            DeeplinkRouter.build(payload, list, false)
        )
        onNext = {
            // run the deeplink, then hide the branch loader
            it.deeplink?.start { d ->
                d?.r()
                // Hides the sheet as soon as navigation has run, ahead of the timed hide.
                activity?.toggleLockedUserSheet(false)
            }
        }
    }
}
