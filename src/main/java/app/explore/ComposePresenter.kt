/*
 * Drives the compose screen behind a UserSignActionView: it shows the signing identity, then sends
 * a MessageBody as a new or edited post or comment according to its numeric mode. submitMessage
 * turns on loading and routes to one of four request methods, each building an Rx observable
 * through buildPostObservable or buildCommentObservable (uploading an attached image first) and
 * handing it to buildRequest. On success the handlers track analytics, post EventBus events and
 * call completeSubmission, which clears the stored draft key and composer, may ask for
 * notification permission and finishes the activity. On failure showSubmitError picks an error
 * dialog by mode and backend error. start2 must run before sign type changes reach the view, and
 * destroy disposes that subscription.
 */
package app.explore

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.api.ApiProvider
import app.dravetra.buildRequest
import app.dialogs.FirstPostBottomSheet
import app.dialogs.PushPermissionDialog
import app.dialogs.UnverifiedCompanyDialog
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.feed.ChecklistTaskCompletion
import app.fragments.SignTypeFragment
import app.json.parseJsonMap
import app.navigation.IntentFactory as FishbowlIntentManager
import app.postfeed.BasePresenter
import app.prefs.AppPreferences
import app.prefs.Prefs
import app.support.AndroidUtils
import app.support.RemoteConfigKey
import app.support.ImageUtils
import app.support.NotificationPermissionHelper
import app.support.SessionState
import app.support.SoundPlayer
import app.support.TickTimer
import app.tracking.events.CommentEvent
import app.tracking.events.ComposeCloseEvent
import app.tracking.events.EditEvent
import app.tracking.events.InterruptEvent
import app.tracking.events.MessageEvent
import app.tracking.events.ScreenViewEvent
import app.ui.callback.UserSignActionView
import app.util.ModelConverters
import app.util.getAffiliationName
import app.util.getCurrentUser
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ChecklistTask
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.PostSign
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.MessageBody
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.AppsFlyerTracker
import com.vallevia.fishbowl.ui.activities.BowlPostsActivity
import com.vallevia.fishbowl.ui.activities.ComposeActivity
import session.UserSessionManager
import ui.dialog.ErrorDialog
import ui.dialog.RateDialog
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Locale

/**
 * Every UI step goes through view; its getContext may return null, and methods that need a context
 * then return early and do nothing.
 */
class ComposePresenter(val view: UserSignActionView) : BasePresenter(view) {

    /**
     * Set from the model passed to bindPostData, null when there is none; it is read only when a
     * comment is created, so later typing in the composer does not change it.
     */
    private var draftText: String? = null
    private var signTypeSubscription: Disposable? = null
    private var pendingSubscription: Disposable? = null

    /**
     * Read once, on first use, from a string preference; an empty or non-numeric value falls back
     * to 1200, so "900" gives 900 and "" gives 1200.
     */
    private val postEditLimit: Int by lazy {
        Prefs.getString(RemoteConfigKey.POST_EDIT_TIME.key, "").toIntOrNull() ?: 1200
    }

    private val commentEditLimit: Int by lazy {
        Prefs.getString(RemoteConfigKey.COMMENT_EDIT_TIME.key, "").toIntOrNull() ?: 1200
    }

    /**
     * Subscribes after the base start so sign type changes selected elsewhere update the signed
     * user shown here.
     */
    override fun start2() {
        super.start2()
        subscribeToSignTypeEvents()
    }

    /**
     * Safe calls let destroy run even if start2 never subscribed.
     */
    override fun destroy() {
        super.destroy()
        signTypeSubscription?.dispose()
        pendingSubscription?.dispose()
    }

    override fun onStart2() {
    }

    /**
     * With no post sign the current user is shown with the default sign; an existing post keeps
     * the sign it was written with. The model's text is kept in draftText for comment tracking.
     */
    fun bindPostData(bowlModel: BackendBowl?, postModel: ViewHolderModel?, defaultSign: SignType?, postSign: PostSign?, callingActivity: Int) {
        if (postSign == null) {
            view.showUserSign(getCurrentUser(), defaultSign)
        } else {
            view.showPostSign(getCurrentUser(), postSign)
        }

        view.bindBowlPost(bowlModel, postModel, callingActivity)
        draftText = postModel?.text

        showSignTypeTooltip()
    }

    private fun showSignTypeTooltip() {
        // The flag defaults to true and is cleared on first use, so this branch runs once for a
        // given preferences store.
        if (Prefs.getBoolean("show_compose_signtype_tooltip", true)) {
            view.hideSignSheet()
            Prefs.putBoolean("show_compose_signtype_tooltip", false)
        }
    }

    private fun subscribeToSignTypeEvents() {
        // Only SELECTED_SIGN_TYPE events refresh the sign shown. Errors go to Timber.e and end the
        // subscription. destroy disposes of it.
        signTypeSubscription = EventBus.getInstance().observe()
            .filter { it.type == EventType.SELECTED_SIGN_TYPE }
            .subscribe({
                // The new sign type is read from AppPreferences, not from the event, so it has to
                // be stored there before SELECTED_SIGN_TYPE is posted.
                view.setSignedUser(getCurrentUser(), AppPreferences.getInstance().signType)
            }, {
                Timber.e(it)
            })
    }

    fun openPhotoPicker() {
        // Without a context no dialog is built and the call does nothing.
        val context = view.getContext() ?: return
        val options = ArrayList<String>()
        options.add(context.getString(R.string.choose_photo))
        options.add(context.getString(R.string.take_photo))

        val dialog = MaterialDialog.Builder(context)
            .title(context.getString(R.string.add_image))
            .items(options)
            .itemsCallback { dialog, view, which, text ->
                when (text) {
                    // Items are matched by their displayed label, so the when branches must use
                    // the same strings as the options list; the cancel button has no action.
                    context.getString(R.string.choose_photo) -> openGallery()
                    context.getString(R.string.take_photo) -> openCamera()
                }
            }
            .negativeText(context.getString(R.string.cancel))
            .build()

        dialog.show()
    }

    fun submitMessage(body: MessageBody) {
        // Loading is turned on before routing; a mode outside 0 to 5 matches no branch, so nothing
        // is sent and the loading state stays on.
        view.showLoading(true)

        // Modes: 0 feed post, 1 bowl post, 2 comment, 3 edit post, 4 edit bowl post, 5 edit comment
        when (body.mode) {
            0 -> createPost(body)
            // Modes 1 and 2 both create a comment, differing only in the feedType passed on (0 or
            // 1); modes 4 and 5 do the same for edits.
            1 -> createComment(body, 0)
            2 -> createComment(body, 1)
            3 -> editPost(body)
            4 -> editComment(body, 0)
            5 -> editComment(body, 1)
        }
    }

    /**
     * Only tracks a compose close event; it sends nothing and changes no state.
     */
    fun showMessageOptions(body: MessageBody, currentMessage: ViewHolderModel?) {
        val bowl = resolveBowl(body, currentMessage)
        ComposeCloseEvent.createComposeCloseEvent(bowl, currentMessage, body).track()
    }

    private fun resolveBowl(body: MessageBody, currentMessage: ViewHolderModel?): BackendBowl? {
        // Looks the bowl up by bowlId first; if that is not loaded it tries the current message's
        // feedId, or body.parentId when there is no current message.
        return UserSessionManager.getInstance().findLoadedBowlById(body.bowlId)
            ?: UserSessionManager.getInstance().findLoadedBowlById(currentMessage?.feedId ?: body.parentId)
    }

    private fun openGallery() {
        val pickIntent = FishbowlIntentManager().createImagePickerIntent()
        view.launchIntent(pickIntent)
    }

    private fun openCamera() {
        // Camera capture is delegated to ImagePicker with the view's fragment as host.
        app.imagepicker.ImagePicker.openCamera(view.getFragment(), 0)
    }

    /**
     * Used only for mode 0. retryOnError is off, and when no observable is built nothing is
     * submitted.
     */
    private fun createPost(body: MessageBody) {
        buildRequest<PostModel> {
            retryOnError = false
            buildPostObservable(body)?.let { observable -> submit(observable) }
            onNext { post ->
                if (!body.suggestedQuestionCardId.isNullOrEmpty()) {
                    // A post made from a suggested question card stores its id in
                    // SessionState.lastQuery.
                    SessionState.lastQuery = post.id
                }

                trackPostSuccess(post, body)
                if (body.isBowlMode) {
                    // In bowl mode the target bowl, found by parentId, is deselected after a
                    // successful post.
                    UserSessionManager.getInstance().findLoadedBowlById(body.parentId)?.selected = false
                }

                //Notify the activity that the message was sent and close it
                completeSubmission(body)
                // Runs after completeSubmission; its dialog is delayed by a TickTimer, so it does
                // not depend on this activity still being open.
                checkCompanyVerification(body.signType)
            }

            onError { _, errors ->
                var post = false
                // A timeout keeps the composer open so the user can retry; any other error tracks
                // an interrupt, deselects the bowl and sets post, which finishes the activity
                // before the error dialog appears.
                if (errors != FishbowlBackendErrors.TIMEOUT) {
                    InterruptEvent.empty().track()
                    if (body.isBowlMode) {
                        UserSessionManager.getInstance().findLoadedBowlById(body.parentId)?.selected = false
                    }
                    post = true
                }

                showSubmitError(errors, body.mode, post)
            }
        }
    }

    /**
     * Tracking and navigation need the bowl to be loaded in the session; if it is not, only the
     * success event, the sound and the first post sheet remain.
     */
    private fun trackPostSuccess(post: PostModel, body: MessageBody) {
        EventBus.getInstance().post(BusEvent(EventType.COMPOSE_FINISHED_WITH_SUCCESS, post))
        val postedBowl = UserSessionManager.getInstance().findLoadedBowlById(post.feedId)
        if (postedBowl != null) {
            // Posts with a payload type are tracked as a prompt screen view; other posts as a
            // message event, also sent to AppsFlyer as a map parsed from the event's JSON.
            if (post.payload?.type != null) {
                val screenView = ScreenViewEvent(
                    AnalyticsProperty.PROMPT_MESSAGE.name.lowercase(Locale.ENGLISH),
                    AnalyticsEvent.BOWL_PROMPT_DETAILS
                )
                screenView.withPost(post, postedBowl).track()
            } else {
                val eventType = MessageEvent.createForMessage(
                    postedBowl,
                    post.messageType,
                    post.text,
                    post.id,
                    body,
                    body.suggestedQuestionCardId,
                    body.suggestedQuestionSource,
                    body.pollOptions?.mapNotNull { it.text }?.let { ArrayList(it) }
                )
                // The parsed map is cast to HashMap because logEvent2 takes one; a parse result of
                // another map type would fail here.
                val argMap = eventType.builder().parseJsonMap() as HashMap<String, Any>
                AppsFlyerTracker.logEvent2("content_creation", argMap)
                eventType.track()
            }

            // A feed post opens the bowl's posts with SINGLE_TOP; a bowl post opens them with
            // CLEAR_TOP only when parentId differs from bowlId and no suggested question card was
            // used, otherwise no navigation happens.
            if (!body.isBowlMode) {
                openBowlPosts(postedBowl.id, Intent.FLAG_ACTIVITY_SINGLE_TOP)
            } else if (body.isBowlMode && body.parentId != body.bowlId && body.suggestedQuestionCardId.isNullOrEmpty()) {
                openBowlPosts(postedBowl.id, Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }

        // play confirmation sound
        SoundPlayer.play(R.raw.bowlpost)
        // Shown only for the user's first post and when the sheet allows it, after a TickTimer of
        // 1000 so it appears once this screen has closed.
        if (FirstPostBottomSheet.shouldShowFirstPost() && post.isUsersFirstPost) {
            val timer = TickTimer({
                showInCurrentActivity(FirstPostBottomSheet.create())
            }, 1000)
            timer.start()
        }
    }

    /**
     * Returns without navigating when the view has no context. The extras ask the bowl screen to
     * reset its messages.
     */
    private fun openBowlPosts(bowlId: String, flags: Int) {
        val ctx = view.getContext() ?: return

        val intent = Intent(ctx, BowlPostsActivity::class.java)
        intent.putExtra("com.vallevia.fishbowl.ui.activities.extra_bowl_id", bowlId)
        intent.putExtra("com.vallevia.fishbowl.ui.activities.reset_bowl_messages", true)
        // Assigning flags replaces any flags set before, so only the given flag is on the intent.
        intent.flags = flags

        ctx.startActivity(intent)
    }

    /**
     * Handles modes 1 and 2; feedType 1 marks a sub comment and decides which success event is
     * posted.
     */
    private fun createComment(body: MessageBody, feedType: Int) {
        buildRequest<CommentModel> {
            retryOnError = false
            buildCommentObservable(body, feedType)?.let { observable -> submit(observable) }

            onNext { comment ->
                //Notify the activity that the message was sent and close it
                val eventType = CommentEvent.create(
                    comment,
                    UserSessionManager.getInstance().findLoadedBowlById(comment.feedId),
                    draftText,
                    true,
                    body
                )
                val argMap = eventType.builder().parseJsonMap() as HashMap<String, Any>
                AppsFlyerTracker.logEvent2("content_creation", argMap)
                eventType.track()

                val type = if (feedType == 1) EventType.COMPOSE_SUB_COMMENT_FINISHED_WITH_SUCCESS else EventType.COMPOSE_COMMENT_FINISHED_WITH_SUCCESS
                EventBus.getInstance().post(BusEvent(type, comment))
                // The comment checklist task is completed on every successful comment, not only
                // the first.
                ChecklistTaskCompletion(ChecklistTask.COMMENT).complete()
                // play confirmation sound
                SoundPlayer.play(R.raw.bowlpost)
                completeSubmission(body)
                checkCompanyVerification(body.signType)

                // The rate dialog check runs after a TickTimer of 500 so it comes up after
                // completeSubmission has finished the activity.
                val timer = TickTimer({
                    RateDialog.maybeShowRateDialog(RateDialog.RateDialogEnum.REPLY)
                }, 500)
                timer.start()
            }

            // Comment errors never finish the activity: the sign list is shown again and the
            // dialog appears at once.
            onError { _, errors ->
                showSubmitError(errors, body.mode, false)
            }
        }
    }

    /**
     * Returns null for modes this builder does not handle, and the caller then submits nothing.
     * With an image, the bitmap loads on the main thread, the request is built on the io scheduler,
     * and the upload goes back to the main thread.
     */
    private fun buildCommentObservable(body: MessageBody, feedType: Int): Observable<CommentModel>? {
        return if (body.imagePayload == null) {
            // Without an image, modes 1 and 2 create and 4 and 5 edit; any other mode returns
            // null.
            when (body.mode) {
                1, 2 -> {
                    ApiProvider.getFishbowlAPI().createComment(ModelConverters.messageBodyToCommentRequest(body, feedType))
                }

                4, 5 -> {
                    ApiProvider.getFishbowlAPI().editComment(body.modelId, ModelConverters.messageBodyToCommentRequest(body, feedType))
                }

                else -> null
            }
        } else {
            ImageUtils.loadImage(body.imagePayload?.imagePath, view.getContext())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap { bitmap ->
                    when (body.mode) {
                        // Modes 1 and 4 wrap the image in a post style request of type PHOTO using
                        // parentId and text; other modes wrap the converted comment request.
                        1, 4 -> {
                            ImageUtils.createPostRequest(bitmap, body.signType, FeedItemType.PHOTO, body.parentId, body.text)
                        }

                        else -> {
                            ImageUtils.createCommentRequest(bitmap, ModelConverters.messageBodyToCommentRequest(body, feedType))
                        }
                    }
                }
                .observeOn(Schedulers.io())
                .flatMap { request ->
                    when (body.mode) {
                        // With an image no mode returns null: modes 1 and 2 create, every other
                        // mode edits body.modelId.
                        1, 2 -> {
                            ApiProvider.getFishbowlAPI().createCommentWithMedia(request.imagePart, request.fields)
                        }

                        else -> {
                            ApiProvider.getFishbowlAPI().editCommentWithMedia(body.modelId, request.imagePart, request.fields)
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Handles modes 4 and 5; unlike creation it plays no sound and checks neither company
     * verification nor rating.
     */
    private fun editComment(body: MessageBody, feedType: Int) {
        buildRequest<CommentModel> {
            retryOnError = false
            buildCommentObservable(body, feedType)?.let { observable -> submit(observable) }

            onNext { comment ->
                //Notify the activity that the message was sent and close it
                EditEvent(comment).track()
                EventBus.getInstance().post(BusEvent(EventType.EDIT_COMMENT_FINISHED_WITH_SUCCESS, comment))
                completeSubmission(body)
            }

            onError { _, errors ->
                showSubmitError(errors, body.mode, false)
            }
        }
    }

    /**
     * Used only for mode 3; buildPostObservable picks the edit endpoint because the mode is not 0.
     */
    private fun editPost(body: MessageBody) {
        buildRequest<PostModel> {
            retryOnError = false
            buildPostObservable(body)?.let { observable -> submit(observable) }

            onNext { post ->
                //Notify the activity that the message was sent and close it
                EditEvent(post).track()
                EventBus.getInstance().post(BusEvent(EventType.POST_EDITED, post))
                completeSubmission(body)
            }

            onError { _, errors ->
                showSubmitError(errors, body.mode, false)
            }
        }
    }

    /**
     * Never returns null: mode 0 creates, every other mode edits body.modelId, with or without an
     * image.
     */
    private fun buildPostObservable(body: MessageBody): Observable<PostModel>? {
        return if (body.imagePayload == null) {
            if (body.mode == 0) {
                ApiProvider.getFishbowlAPI().createPost(ModelConverters.messageBodyToPostRequest(body))
            } else {
                ApiProvider.getFishbowlAPI().editPost(body.modelId, ModelConverters.messageBodyToPostRequest(body))
            }
        } else {
            // The bitmap is loaded on the main thread, the feed request is built and uploaded on
            // io, and the result is delivered on the main thread, where the onNext handlers touch
            // the view.
            ImageUtils.loadImage(body.imagePayload?.imagePath, view.getContext())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap { bitmap -> ImageUtils.createFeedRequest(bitmap, body.signType, FeedItemType.PHOTO, body.parentId, body.text) }
                .observeOn(Schedulers.io())
                .flatMap { request ->
                    if (body.mode == 0) { //Feed Post
                        ApiProvider.getFishbowlAPI().createPostWithMedia(request.imagePart, request.fields)
                    } else { //Edit Post
                        ApiProvider.getFishbowlAPI().editPostWithMedia(body.modelId, request.imagePart, request.fields)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Shared by all four success paths; finishActivity is the last step, after the notification
     * permission check has run.
     */
    private fun completeSubmission(body: MessageBody) {
        //Clear the stored entry for the target the message was sent to, and the composer: its text is
        //saved half a second after it changes, and a save still pending would store the sent message again
        saveSubmitTarget(body)
        view.clearComposer()

        //Tell listeners to stop the sign type animation
        EventBus.getInstance().post(BusEvent(EventType.STOP_SIGN_TYPE_ANIMATION))
        // Clearing this flag stops the sign type animation tooltip from being shown again.
        Prefs.putBoolean("show_sign_type_animation_tooltip", false)

        view.showLoading(false)
        requestNotificationPermission()
        view.finishActivity()
    }

    private fun saveSubmitTarget(body: MessageBody) {
        // A non-bowl feed post (mode 0) removes the shared crowd key; every other case removes the
        // key named by parentId, so a comment on parent "p1" removes the entry stored under "p1".
        val key = if (body.mode == 0 && !body.isBowlMode) {
            "com.vallevia.fishbowl.utility.crowd_key"
        } else {
            body.parentId
        }

        Prefs.remove(key)
    }

    /**
     * hideActivity is true only for non-timeout errors from createPost; in every other case the
     * sign list is shown again so the user can edit and resend.
     */
    private fun showSubmitError(error: FishbowlBackendErrors?, mode: Int, hideActivity: Boolean) {
        view.showLoading(false)

        if (!hideActivity) {
            view.showSignList()
        }

        presentSubmitResult(error, mode, hideActivity)
    }

    private fun buildErrorDialog(backendError: FishbowlBackendErrors?, mode: Int): ErrorDialog? {
        // Mode 0 uses the comment error mapping, modes 3 to 5 the edit mapping, and modes 1 and 2
        // the post mapping.
        return when (mode) {
            0 -> buildCommentErrorDialog(backendError)
            3, 4, 5 -> buildEditErrorDialog(backendError)
            else -> buildPostErrorDialog(backendError)
        }
    }

    private fun buildPostErrorDialog(backendError: FishbowlBackendErrors?): ErrorDialog? {
        return when (backendError) {
            // CANNOT_POST_IN_BOWL uses the backend's own title and message; a pending title gets a
            // fixed message; anything else the generic posting error.
            FishbowlBackendErrors.CANNOT_POST_IN_BOWL -> {
                buildBackendErrorDialog(backendError)
            }

            FishbowlBackendErrors.CANNOT_POST_WHILE_TITLE_PENDING -> {
                ErrorDialog.createFromStrings(null, view.getContext()?.getString(R.string.your_title_approval_still_pending))
            }

            else -> buildGenericErrorDialog()
        }
    }

    private fun buildCommentErrorDialog(backendError: FishbowlBackendErrors?): ErrorDialog? {
        return when (backendError) {
            // Both listed errors show the backend's title and message; every other error,
            // including null, gets the generic posting error.
            FishbowlBackendErrors.POST_LIMIT_REACHED -> {
                buildBackendErrorDialog(backendError)
            }

            FishbowlBackendErrors.CANNOT_POST_IN_BOWL -> {
                buildBackendErrorDialog(backendError)
            }

            else -> buildGenericErrorDialog()
        }
    }

    private fun buildEditErrorDialog(backendError: FishbowlBackendErrors?): ErrorDialog? {
        val ctx = view.getContext()
        return when (backendError) {
            FishbowlBackendErrors.CANNOT_EDIT_POST -> {
                // The limit is divided by 60 with integer division, so the default 1200 shows 20
                // and 90 would show 1.
                ErrorDialog.createFromStrings(ctx?.getString(R.string.unable_to_save_edit), ctx?.getString(R.string.post_edit_time_message, (getPostEditTimeLimit() / 60)))
            }

            FishbowlBackendErrors.CANNOT_EDIT_COMMENT -> {
                ErrorDialog.createFromStrings(ctx?.getString(R.string.unable_to_save_edit), ctx?.getString(R.string.comment_edit_time_message, (getCommentEditTimeLimit() / 60)))
            }

            else -> null
        }
    }

    private fun getCommentEditTimeLimit(): Int {
        return commentEditLimit
    }

    private fun getPostEditTimeLimit(): Int {
        return postEditLimit
    }

    private fun buildBackendErrorDialog(backendError: FishbowlBackendErrors?): ErrorDialog? {
        // A null error gives a dialog with null title and message.
        return ErrorDialog.createFromStrings(backendError?.title, backendError?.popupMessage)
    }

    private fun buildGenericErrorDialog(): ErrorDialog? {
        val ctx = view.getContext()
        return ErrorDialog.createFromStrings(null, ctx?.getString(R.string.generic_posting_error))
    }

    /**
     * When the activity is finishing the dialog waits for a TickTimer of 500 before showing;
     * otherwise it shows at once on the open composer.
     */
    private fun presentSubmitResult(error: FishbowlBackendErrors?, mode: Int, hideActivity: Boolean) {
        if (hideActivity) {
            view.finishActivity()
        }

        val errorDialog = buildErrorDialog(error, mode)
        if (errorDialog != null) {
            if (hideActivity) {
                val timer = TickTimer({ errorDialog.showWithOkButton { dismissDialog(it) } }, 500)
                timer.start()
            } else {
                errorDialog.showWithOkButton { dismissDialog(it) }
            }
        }
    }

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    fun openSignTypeSheet(user: SignType) {
        val arguments = Bundle()
        arguments.putSerializable("com.vallevia.fishbowl.ui.fragments.sign_type", user)
        val fragment = SignTypeFragment.newInstance(arguments)

        // The sheet opens only when the view's context is a ComposeActivity; in any other context
        // the call does nothing.
        val activity: ComposeActivity? = view.getContext() as? ComposeActivity
        activity?.showFragment(fragment, true)
    }

    private fun checkCompanyVerification(type: SignType?) {
        val user = getCurrentUser() ?: return
        // The dialog is shown only for a user who is unverified, signed as Company, and whose
        // company is not marked unverified.
        if (user.isUserUnverified && type == SignType.Company && !user.isCompanyUnverified) {
            val timer = TickTimer({
                // Show the unverified company dialog for the current user's affiliation, or an empty name
                val companyName = getCurrentUser()?.getAffiliationName() ?: ""
                val unverifiedDialog = UnverifiedCompanyDialog.newInstance(companyName)
                // newInstance may return null, and then no dialog is shown.
                unverifiedDialog?.let { showInCurrentActivity(it) }
            }, 500)
            timer.start()
        }
    }

    private fun requestNotificationPermission() {
        // Runs only on Android 13 (TIRAMISU) and later, and only while POST_NOTIFICATIONS is not
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!AndroidUtils.hasPermission(android.Manifest.permission.POST_NOTIFICATIONS)) {

                var requests = Prefs.getInt("push_permision_requested", 0)
                // The counter counts submissions that skipped the prompt: starting at 0, four
                // submissions raise it to 4, and the fifth shows the dialog instead of
                // incrementing.
                if (requests >= 4) {

                    //show dialog to navigate user to notification settings
                    val timer = TickTimer({
                        val pushDialog = PushPermissionDialog.create()
                        // Accepting removes the counter when the system prompt is shown and sets
                        // it to 0 when settings are opened; cancelling also sets it to 0, so the
                        // cycle of four skips starts over.
                        pushDialog.setOnAccept {
                            NotificationPermissionHelper.requestNotificationPermission(
                                //onShowSystemPrompt
                                { Prefs.remove("push_permision_requested") },

                                //onShowSettings
                                { Prefs.putInt("push_permision_requested", 0) }
                            )
                        }
                        pushDialog.setOnCancel { Prefs.putInt("push_permision_requested", 0) }
                        showInCurrentActivity(pushDialog)
                    }, 500)
                    timer.start()

                } else {
                    //increment the times we skipped
                    Prefs.putInt("push_permision_requested", ++requests)
                }
            }
        }
    }
}
