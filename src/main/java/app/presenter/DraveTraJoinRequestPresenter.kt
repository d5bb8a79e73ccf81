/*
 * Runs the steps of a request to join a bowl and sends that request. proceedToNextStep chooses the
 * next screen on the view from joinMode, the stored answer and reason, and the bowl's request
 * settings. setJoinReason and answerMultipleChoice feed the user's input back into that choice.
 * submitJoin sends the join call, sometimes together with a profile photo upload, then updates the
 * session, posts bus events and dismisses the view. joinProperties gathers what was submitted so
 * analytics events can report it.
 */
package app.presenter

import android.graphics.BitmapFactory
import app.tracking.base.AnalyticsEvent as TrackedEvent
import app.api.ApiProvider
import app.base2.ObservableSubscriber
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.support.ImageUtils
import app.dravetra.buildRequest
import session.UserSessionManager
import app.tracking.events.BowlEvent
import app.tracking.events.addJoinRequestProperties
import app.util.getCurrentUser
import app.view.JoinRequestView
import com.vallevia.fishbowl.model.BowlRequestAbandoned
import com.vallevia.fishbowl.model.JoinReasonBody
import com.vallevia.fishbowl.model.JoinRequestProperties
import com.vallevia.fishbowl.model.PhotoRequestPermission
import com.vallevia.fishbowl.model.PhotoRequestState
import com.vallevia.fishbowl.model.ProfileImageResponse
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.AnswerRequest
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class DraveTraJoinRequestPresenter(val view: JoinRequestView) : ObservableSubscriber() {

	var bowl: BackendBowl? = null

	/**
	 * The code branches on the values 0, 2 and 3. With 2, once a reason is set, the join is sent
	 * right away; with 3, proceedToNextStep always opens the custom question.
	 */
	var joinMode: Int = 2

	/**
	 * Holds the reason and the multiple-choice answer across steps, and is the body of the plain
	 * join request.
	 */
	private var joinReasonBody: JoinReasonBody = JoinReasonBody()

	/**
	 * Read once and then kept, so a profile URL saved later by saveProfileImageUrl is not seen
	 * here, while updatePhotoPermissions reads the user afresh.
	 */
	private val currentUser: User? by lazy { getCurrentUser() }

	var joinProperties: JoinRequestProperties = JoinRequestProperties()
		private set

	// region private functions

	private fun buildJoinRequest(photoRequestState: PhotoRequestState?): Observable<ServerResponse> {
		var joinRequest: Observable<ServerResponse>

		// The multipart call is used only when an avatar URL exists and submitToBowlLeader is
		// true. The image is loaded on the main thread and the upload runs on the io scheduler.
		if (photoRequestState?.avatarUrl != null && photoRequestState.submitToBowlLeader == true) {
			joinRequest = ImageUtils.loadImage(photoRequestState.avatarUrl, view.getSafeContext())
				.subscribeOn(AndroidSchedulers.mainThread())
				.flatMap { ImageUtils.createJoinRequest(it, joinReasonBody.joinReason, joinReasonBody.multipleChoiceAnswer) }
				.observeOn(Schedulers.io())
				.flatMap { ApiProvider.getFishbowlAPI().requestJoinBowlWithMedia(bowl?.id, it.imagePart, it.fields) }
				.observeOn(AndroidSchedulers.mainThread())
		} else {
			joinRequest = ApiProvider.getFishbowlAPI().requestToJoinBowl(bowl?.id, joinReasonBody)
		}
		return joinRequest
	}

	/**
	 * Used when the backend reports the bowl as already joined: the bowl is stored in the session
	 * and its feed is allowed.
	 */
	private fun addJoinedBowl(bowl: BackendBowl) {
		UserSessionManager.getInstance().addOrUpdateBowl(bowl)
		getCurrentUser()?.setAllowedFeed(bowl.id, bowl.type)
		EventBus.instance.post(BusEvent(EventType.BOWL_JOIN))
	}

	private fun onJoinRequestSent() {
		// Set before addOrUpdateBowl so that the stored bowl carries the pending flag.
		bowl?.pendingJoinRequests = true
		with(UserSessionManager.getInstance()) {
			incrementPendingJoinRequests()
			bowl?.let { addOrUpdateBowl(it) }
		}
		EventBus.instance.post(BusEvent(EventType.BOWL_REQUEST_SENT, bowl))
		view.dismiss()
	}

	private fun updatePhotoPermissions() {
		// Fills in values only when no permission is set yet. The bowl-leader icon URL comes
		// first, then the profile image. For example, no icon URL and a non-empty profile URL give
		// PROFILE with photoSubmitted true.
		if (joinProperties.photoPermissions == null) {
			if (joinProperties.userIconUrl.isNullOrEmpty()) {
				if (getCurrentUser()?.profileImageUrl.isNullOrEmpty()) {
					joinProperties.photoSubmitted = false
				} else {
					joinProperties.photoPermissions = PhotoRequestPermission.PROFILE
					joinProperties.photoSubmitted = true
				}
			} else {
				joinProperties.photoPermissions = PhotoRequestPermission.BOWL_LEADER_ONLY
				joinProperties.photoSubmitted = true
			}
		}
	}

	private fun trackJoinRequestEvent() {
		updatePhotoPermissions()
		// With no bowl nothing is tracked, but the permissions above are still filled in.
		bowl?.let { bowl ->
			BowlEvent.createWithScreen(AnalyticsProperty.BOWL_JOIN_REQUEST, bowl, AnalyticsEvent.BOWL_LIST)
				.apply { builder().addJoinRequestProperties(joinProperties) }
				.track()
		}
	}

	private fun trackReasonUpdated() {
		TrackedEvent().apply {
			builder().apply {
				putString(AnalyticsProperty.SCREEN, AnalyticsEvent.BOWL_INFO.name)
			}
		}.track(AnalyticsProperty.BOWL_JOIN_REASON_UPDATED.name.lowercase(Locale.ENGLISH))
	}

	// endregion

	private fun updateJoinReason(note: String) {
		// Loading is cleared on both outcomes. On error the view stays open and the note is not
		// copied to the bowl.
		view.setLoading(true)
		buildRequest({
			submit(ApiProvider.getFishbowlAPI().updateJoinRequestReason(bowl?.id, JoinReasonBody(note)))
			setOnNext {
				joinProperties.whyJoinNoteSubmitted = true
				trackReasonUpdated()
				bowl?.customNote = note
				EventBus.instance.post(BusEvent(EventType.BOWL_CHANGED, bowl))
				view.dismiss()
				view.setLoading(false)
				trackJoinRequestEvent()
			}
			setOnError { _, _ ->
				view.setLoading(false)
			}
		})
	}

	private fun saveProfileImageUrl(url: String?) {
		UserSessionManager.getInstance().user?.profileImageUrl = url
	}

	private fun uploadProfilePhoto(photoRequestState: PhotoRequestState?): Observable<ProfileImageResponse> =
		ImageUtils.toImagePartObservable(BitmapFactory.decodeFile(photoRequestState?.avatarUrl?.replace("file://", "")))
			.flatMap { ApiProvider.getFishbowlAPI().uploadProfileImage(it) }

	fun trackAbandoned(event: AnalyticsProperty, currentFragmentScreen: BowlRequestAbandoned) {
		updatePhotoPermissions()
		TrackedEvent().apply {
			builder().setBowl(bowl)
				.putString("abandoned_on_screen", currentFragmentScreen.name.lowercase(Locale.ENGLISH))
				.setScreen(AnalyticsEvent.BOWL_INFO)
			builder().addJoinRequestProperties(joinProperties)
		}.track(event.name.lowercase(Locale.ENGLISH))
	}

	fun proceedToNextStep() {
		// Example: joinMode 1, multiple choice enabled and no answer yet gives the custom
		// question. After the answer is stored, this runs again; with no reason set it falls
		// through to the add-note step.
		if (joinMode != 2 && joinReasonBody.multipleChoiceAnswer == null && bowl?.requestToJoinSettings?.isMultipleChoiceEnabled == true) {
			view.onCustomQuestionClicked()
			return
		} else if (joinMode == 3) {
			view.onCustomQuestionClicked()
			return
		} else if (joinReasonBody.joinReason != null) {
			if (joinMode == 2) {
				submitJoin(null)
			} else {
				val shouldRequestPhotoAndNoProfileImage = currentUser?.profileImageUrl == null && (bowl?.requestToJoinSettings?.shouldRequestPhoto == true)
				if (shouldRequestPhotoAndNoProfileImage) {
					view.onPhotoRequestClicked()
				} else {
					submitJoin(null)
				}
			}
			return
		}

		// Mode 1 is used unless the user has no profile image and shouldRequestPhoto is not false
		// (null keeps the current mode).
		val newJoinMode = if (joinMode == 2 || currentUser?.profileImageUrl != null || bowl?.requestToJoinSettings?.shouldRequestPhoto == false) {
			1
		} else {
			joinMode
		}

		view.onAddNoteClicked(newJoinMode)
	}

	fun submitJoin(profilePhotoRequestState: PhotoRequestState?) {
		view.setLoading(true)

		// Built before the branch so that both branches send the same join observable.
		val joinRequest = buildJoinRequest(profilePhotoRequestState)

		if (profilePhotoRequestState?.avatarUrl != null && (profilePhotoRequestState.addPhotoToProfile == true)) {
			buildRequest({
				// zip emits once both calls have produced a value, and an error from either one
				// ends in setOnError.
				submit(Observables.zip(joinRequest, uploadProfilePhoto(profilePhotoRequestState)))
				setOnNext {
					view.setLoading(false)
					if (it.first.success == true) {
						onJoinRequestSent()
					}
					// The uploaded photo is saved even when the join response has no success flag.
					saveProfileImageUrl(it.second.profileImageUrl)
					joinProperties.photoSubmitted = true
					joinProperties.userIconUrl = it.second.profileImageUrl
					trackJoinRequestEvent()
				}
				setOnError { _, errors ->
					view.setLoading(false)
					// Only the already-joined error changes state; any other error just clears
					// loading.
					when (errors?.errorCode) {
						FishbowlBackendErrors.HAS_ALREADY_JOINED_THIS_BOWL.errorCode -> {
							bowl?.let { addJoinedBowl(it) }
							view.dismiss()
						}
						else -> {
						}
					}
				}
			})
		} else {
			buildRequest({
				submit(joinRequest)
				setOnNext {
					view.setLoading(false)
					if (it.success == true) {
						onJoinRequestSent()
					}
					// This path always reports photoSubmitted as false, even if a photo went along
					// in the multipart request.
					joinProperties.photoSubmitted = false
					trackJoinRequestEvent()
				}
				setOnError { _, errors ->
					view.setLoading(false)
					when (errors?.errorCode) {
						FishbowlBackendErrors.HAS_ALREADY_JOINED_THIS_BOWL.errorCode -> {
							bowl?.let { addJoinedBowl(it) }
							view.dismiss()
						}
						else -> {
						}
					}
				}
			})
		}
	}

	fun answerMultipleChoice(answer: String) {
		buildRequest({
			val checkAnswerRequest = ApiProvider.getFishbowlAPI().checkMultipleChoiceAnswer(bowl?.id, AnswerRequest(answer))
			submit(checkAnswerRequest)
			setOnNext {
				// Stored only after the server accepts the check. On error it stays unset, so
				// proceedToNextStep keeps opening the question.
				joinReasonBody.multipleChoiceAnswer = answer

				// Otherwise, and always in mode 3, the bowl is announced as auto-approved and the
				// view closes.
				if (it.shouldShowNextSteps == true && joinMode != 3) {
					proceedToNextStep()
				} else {
					EventBus.instance.post(BusEvent(EventType.BOWL_AUTO_APPROVED, bowl))
					view.dismiss()
					trackJoinRequestEvent()
				}
			}
			setOnError { _, _ ->
				// Errors are ignored.
			}
		})
	}

	fun setJoinReason(s: String?) {
		when (joinMode) {
			// Mode 0 keeps the trimmed reason locally, while customNote gets the untrimmed text.
			// Other modes send the note to the server, with null sent as an empty string.
			0 -> {
				joinReasonBody.joinReason = s?.trim()
				bowl?.customNote = s
				EventBus.instance.post(BusEvent(EventType.BOWL_CHANGED, bowl))
				proceedToNextStep()
			}
			else -> updateJoinReason(s ?: "")
		}
	}
}
