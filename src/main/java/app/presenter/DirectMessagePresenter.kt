package app.presenter

import app.api.ApiProvider
import app.api.ErrorHandlingObserver
import app.base2.ObservableSubscriber
import app.dravetra.buildRequest
import app.navigation.Navigator
import app.prefs.AppPreferences
import app.tracking.events.ActionEvent
import app.tracking.events.InterruptEvent
import app.util.trackDmRequest
import app.util.userFromPostSign
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ChatRequestModel
import com.vallevia.fishbowl.model.Company
import com.vallevia.fishbowl.model.PostSign
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.ThreadModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserThreadModel
import com.vallevia.fishbowl.model.network.backendErrors.chatError
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import io.reactivex.Observable
import views.ProfileView
import com.afollestad.materialdialogs.GravityEnum
import ui.dialog.DialogBuilders
import java.util.Locale

/**
 * Shows the profile of a direct-message partner, either from a real user or from the sign they
 * posted under, and starts the chat request.
 */
class DirectMessagePresenter(private val view: ProfileView) : ObservableSubscriber() {

    private var source: String? = null
    private var user: User? = null
    private var bowl: BackendBowl? = null

    fun setSource(value: String?) {
        source = value
    }

    fun getSource(): String? {
        return source
    }

    fun getView(): ProfileView {
        return view
    }

    fun loadUserOrSign(userId: String?, directChat: ChatRequestModel?) {

        // Users signing with their full name are loaded by id instead of by sign
        if (!userId.isNullOrEmpty() && directChat?.postSign?.signType == SignType.FirstLastName) {
            loadUserProfile(userId)
            return
        }

        when {
            // Order matters: a model id wins over an inline sign, and a bare user id is used only
            // when there is no chat request at all. If none match, nothing is loaded.
            directChat?.viewHolderModelId != null -> loadPostSign(directChat)
            directChat?.postSign != null -> applyPostSign(directChat.postSign)
            !userId.isNullOrEmpty() && directChat == null -> loadUserProfile(userId)
        }
    }

    private fun loadUserProfile(userId: String) = buildRequest<User> {
        val observable = ApiProvider.getFishbowlAPI().getUserProfile(userId)
        submit(observable)
        onNext = { applyUserToView(it, null) }
        onError = { _, _ -> applyUserToView(null, null) }
    }

    private fun loadPostSign(directChat: ChatRequestModel) {
        val observable: Observable<PostSign> =
                if (directChat.viewHolderModelType == 0)
                    ApiProvider.getFishbowlAPI().getUserSignType(directChat.viewHolderModelId)
                else
                    ApiProvider.getFishbowlAPI().getUserSignType(directChat.viewHolderModelId)
        // The value from onNext is held here and applied only on completion, so a stream that
        // completes without emitting leaves the view untouched.
        var postSign: PostSign? = null
        subscribe(observable, ErrorHandlingObserver<PostSign>({ postSign = it },
                {
                    postSign?.let {
                        applyPostSign(it)
                    }
                },
                { _, _ -> applyUserToView(null, null) },
                false))
    }

    private fun applyPostSign(sign: PostSign) {
        // The user built from the sign replaces any earlier one; the company icon is fetched only
        // when that user has a non-empty company id.
        user = userFromPostSign(sign)

        applyUserToView(user, sign.signType)

        user?.let { user ->
            if (!user.companyId.isNullOrEmpty()) {
                loadCompanyIcon(user.companyId!!)
            }
        }

        getView().refreshProfile()
    }

    private fun loadCompanyIcon(companyId: String) = buildRequest<Company> {
        val observable = ApiProvider.getFishbowlAPI().getCompanyIcon(companyId)
        submit(observable)
        onNext = { getView().showCompanyLogo(it.logoUrl) }
    }

    private fun applyUserToView(user: User?, type: SignType?) = getView().run {
        // Any stored user is overwritten here, including with null when a load fails.
        this@DirectMessagePresenter.user = user
        bindUserSign(user, type)
        bindUser(user)
        // A missing user shows 0 points.
        bindPoints(user?.points ?: 0)

        getView().refreshProfile()
    }

    fun setBowl(bowl: BackendBowl?) {
        this.bowl = bowl
    }

    fun startDirectMessage(threadModel: ThreadModel, dmSourceEnum: ActionEvent.ActionSource) {
        var userThread: UserThreadModel? = null
        // The request carries the sign type stored in preferences as its ordinal, so reordering
        // that enum changes what is sent.
        threadModel.signType = AppPreferences.getInstance().signType.ordinal
        subscribe(ApiProvider.getFishbowlAPI().createThread(threadModel), ErrorHandlingObserver<UserThreadModel>({ userThread = it }, {
            userThread?.let { it.trackDmRequest(dmSourceEnum) }
            // Navigation runs even if no thread arrived, in which case a null id is passed.
            Navigator.getInstance().openTextScreen(userThread?.id)
            getView().onBackPressed()
        }, { _, error ->
            error?.let {
                val userFacingErrorProperties = error.chatError()
                // A dialog appears only when the error maps to user-facing text; the screen closes
                // in every error case.
                userFacingErrorProperties?.let { showErrorDialog(it.titleRes, it.bodyRes) }
            }
            getView().onBackPressed()
        }, false))
    }

    fun trackDirectMessageRequest() {
        val event = InterruptEvent.empty()
        event.builder()
                .putBoolean(AnalyticsProperty.INTERRUPT_ACTION, false)
                .putString(AnalyticsProperty.INTERRUPT_NAME, AnalyticsProperty.DIRECT_MESSAGE_REQUEST_CHAT.name.lowercase(Locale.ENGLISH))
                .putString(AnalyticsProperty.SCREEN, source)
        event.send()
    }

    /**
     * Pressing OK records an interrupt event with the action flag set to true before the dialog is
     * dismissed.
     */
    private fun showErrorDialog(titleRes: Int?, messageRes: Int?) {
        DialogBuilders.createBuilder(titleRes,
                messageRes,
                R.string.OK,
                null,
                { dialog, _ ->
                    val event = InterruptEvent.empty()
                    event.builder()
                            .putBoolean(AnalyticsProperty.INTERRUPT_ACTION, true)
                            .putString(AnalyticsProperty.INTERRUPT_NAME, AnalyticsProperty.DIRECT_MESSAGE_CHAT_DISABLED.name.lowercase(Locale.ENGLISH))
                            .putString(AnalyticsProperty.SCREEN, getSource())
                    event.send()
                    dialog.dismiss()
                })
                .contentGravity(GravityEnum.CENTER)
                .build()
                .show()

    }
}
