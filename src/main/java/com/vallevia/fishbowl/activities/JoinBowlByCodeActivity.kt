/*
 * Subscribes to the input view's code stream in onCreate and disposes of the subscription in
 * onDestroy. The join request locks the screen with the locked-user sheet until the request
 * answers. On success the bowl is stored in the user session, a BOWL_JOIN event is posted and a
 * DraveTraView card is shown. On failure the error view is shown instead. Both results replace
 * whatever dynamicRoot held before.
 */
package com.vallevia.fishbowl.activities

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import app.api.ApiProvider
import app.base.BaseActivity
import app.base.ConfirmEmailViewModel
import app.bowl.DraveTraView
import app.databinding.JoinInviteCodeBinding
import app.dravetra.buildRequest
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.navigation.Navigator
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.bowlExplore.bowlInvites.BowlInviteCodeErrorView
import com.vallevia.fishbowl.bowlExplore.bowlInvites.InviteCodeInputView
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.bowlExploreInvites.JoinBowlByCodeBody
import io.reactivex.disposables.Disposable
import session.UserSessionManager

/**
 * Joins a bowl by its invite code: once all cells of the code are filled the code is sent, and the
 * joined bowl's card (or the error view) takes the place below the input. A tap on the card opens
 * the bowl.
 */
class JoinBowlByCodeActivity : BaseActivity<ConfirmEmailViewModel, JoinInviteCodeBinding>() {
    @JvmField
    var inviteCodeInputView: InviteCodeInputView? = null

    @JvmField
    var dynamicRoot: ViewGroup? = null

    /**
     * Kept so that onDestroy can dispose of it. Without that, codes typed after this screen is
     * gone would still start join requests.
     */
    private var codeSubscription: Disposable? = null

    interface JoinBowlDelegate {
        fun onBowlPicked(bowl: BackendBowl?)
    }

    override fun createPresenter() = ConfirmEmailViewModel()

    override fun createBinding() = JoinInviteCodeBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleRes(R.string.invite_code, 0f, 50f)
        inviteCodeInputView = binding.inviteCodeInputView
        dynamicRoot = binding.dynamicRoot
        // Only complete codes pass the filter. With a length of 6, "12345" is dropped and "123456"
        // sends a request. Each complete code that the stream emits sends its own request.
        codeSubscription = binding.inviteCodeInputView.validationCodeStream
            .filter { it.length == binding.inviteCodeInputView.validationCodeLength }
            .subscribe { joinByCode(it) }
    }

    override fun onDestroy() {
        codeSubscription?.dispose()
        super.onDestroy()
    }

    private fun joinByCode(code: String) {
        // The sheet is shown before the request and hidden again in both onNext and onError.
        toggleLockedUserSheet(true)
        buildRequest<BackendBowl> {
            submit(ApiProvider.getFishbowlAPI().joinBowlByCode(JoinBowlByCodeBody(code)))
            onNext = { bowl ->
                toggleLockedUserSheet(false)
                onBowlJoined(bowl)
            }
            // Both error arguments are ignored, so every failure shows the same error view.
            onError = { _, _ ->
                toggleLockedUserSheet(false)
                showContent(BowlInviteCodeErrorView(this@JoinBowlByCodeActivity))
            }
        }
    }

    private fun onBowlJoined(bowl: BackendBowl) {
        // The bowl goes into the session and then onto the event bus before the card appears.
        UserSessionManager.getInstance().addOrUpdateBowl(bowl)
        EventBus.getInstance().post(BusEvent(EventType.BOWL_JOIN, bowl))
        showContent(DraveTraView(this).apply {
            setBowl(bowl)
            delegate = object : JoinBowlDelegate {
                override fun onBowlPicked(bowl: BackendBowl?) {
                    // A pick with a null bowl is ignored.
                    bowl?.let { openBowl(it) }
                }
            }
        })
    }

    private fun openBowl(bowl: BackendBowl) {
        // After the bowl is opened, this screen finishes so that it leaves the back stack.
        Navigator.getInstance().openBowlWithDefaults(bowl, false, false, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false)
        finish()
    }

    private fun showContent(view: android.view.View) {
        // Clearing the container first keeps a single child in it, either the card or the error
        // view.
        binding.dynamicRoot.removeAllViews()
        binding.dynamicRoot.addView(view)
    }
}
