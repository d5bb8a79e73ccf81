/*
 * Shows the compact controls for the current convo room, reading all room state from
 * SelroVioManager. The layout is inflated into the view itself, and setUpView then fills the
 * header, picks controls by role and installs click handlers. While the view is attached, four
 * EventBus subscriptions refresh the mute button, header, role controls and raised-hand indicator.
 * They are created in onAttachedToWindow and disposed in onDetachedFromWindow, so updates only
 * reach the view while it is on screen.
 */
package app.bowl

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest
import app.events.EventBus
import app.events.EventType
import app.navigation.Navigator
import app.support.SelroVioManager
import app.util.ClipboardCopier
import app.toast.ClipboardHelper
import app.util.ViewUtils
import app.util.formatThousands
import app.util.loadBowlIcon
import app.util.loadImage
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.LinkResponse
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.activities.links.LinksActivity
import com.vallevia.fishbowl.ui.customviews.ConvoButtonView
import io.reactivex.disposables.Disposable

/**
Compact player for the current convo room: header, mute, raise hand,
invite, leave and links controls.
 */
class SelroVioMiniPlayerView(ctx: Context, attrs: AttributeSet? = null)
	: LinearLayout(ctx, attrs) {

	/**
	 * Each field is assigned on attach and disposed on detach; a later attach replaces it with a
	 * new subscription.
	 */
	private var uiUpdateSubscription: Disposable? = null
	private var roleSubscription: Disposable? = null
	private var raiseHandSubscription: Disposable? = null
	private var roomModelSubscription: Disposable? = null

	init {
		// Attaching to this makes the layout's views children of this view, so findViewById on
		// this view finds them.
		LayoutInflater.from(ctx)
			.inflate(R.layout.view_convo_room_mini_player, this, true)
	}

	private fun updateMuteButton() {
		findViewById<ConvoButtonView>(ViewIds.v_crmp_mute_cbv).run {

			// Both the icon state and the label come from the same isMuted flag, so they stay in
			// step.
			isIconActivated = SelroVioManager.isMuted
			setLabelResource(
				if (SelroVioManager.isMuted) R.string.label_unmute
				else R.string.label_mute)
		}
	}

	private fun setRaisedHandState(isActivated: Boolean) {

		// The activated state of this text view also serves as the raised-hand flag that the
		// raise-hand click handler checks.
		findViewById<TextView>(ViewIds.v_crmp_raise_hand_tv).isActivated =
			isActivated
	}

	/** Sets bowl image, bowl topic and # in audience. */
	private fun updateHeader(model: BackendBowl?) {

		findViewById<ImageView>(ViewIds.v_crmp_bowl_icon_iv).run {

			// A bowl counts only if its name is non-empty; a null bowl or an empty name falls back
			// to the room's iconUrl.
			val bowl = model?.takeIf { !it.name.isNullOrEmpty() }
			if (bowl != null) {
				loadBowlIcon(bowl)
			}
			else loadImage(SelroVioManager.roomModel?.iconUrl)
		}

		// When roomModel is null, the participant count view is hidden instead of being given
		// text.
		SelroVioManager.roomModel?.also {

			findViewById<TextView>(ViewIds.v_crmp_room_participants_number_tv)
				?.text = it.participantCount.formatThousands()
		}
		?: findViewById<TextView>(ViewIds.v_crmp_room_participants_number_tv)?.also {
			ViewUtils.setVisible(it, false)
		}

		findViewById<TextView>(ViewIds.v_crmp_convo_topic_tv)
			.text = SelroVioManager.roomModel?.topic
	}

	private fun updateRoleControls(role: Int) {

		// roles 0 and 1 are allowed to talk
		val isTalker = role == 0 ||
			role == 1

		// For example, role 2 in open mode hides mute and raise hand and shows become speaker;
		// role 2 in a closed room shows raise hand instead.
		val isOpenRoom = SelroVioManager.isOpenMode

		findViewById<ConvoButtonView>(ViewIds.v_crmp_mute_cbv).also {

			ViewUtils.setVisible(it, isTalker)
		}

		findViewById<LinearLayout>(ViewIds.v_crmp_raise_hand_container_ll).also {

			ViewUtils.setVisible(it, !isTalker && !isOpenRoom)
		}

		findViewById<ConvoButtonView>(ViewIds.v_crmp_become_speaker_container_cbv).also {

			ViewUtils.setVisible(it, !isTalker && isOpenRoom)
		}

		// Refreshes the mute label and icon, because a role change may have changed the mute
		// state.
		updateMuteButton()
	}

	private fun subscribeMiniPlayer() {

		uiUpdateSubscription = EventBus.get()
			.observable()

			.filter {
				// Events of other types pass through this subscription without any effect.
				it.type == EventType.CONVOR_ROOM_MINI_PLAYER_UI_UPDATED
			}

			.subscribe {

				updateMuteButton()
			}
	}

	/** Listens for room model updates and refreshes the header. */
	private fun subscribeRoomModel() {

		roomModelSubscription = EventBus.get()
			.observable()
			.filter { it.type == EventType.CONVO_ROOM_MODEL_UPDATED }
			.subscribe {
				(it.data as? SelroVioModel)?.also {
					updateHeader(it.feed)
				}
			}
	}

	private fun subscribeRaiseHand() {

		raiseHandSubscription = EventBus.get()
			.observable()

			.filter { it.type == EventType.RAISE_HAND_CANCELED }

			.subscribe {

				// Re-reads the pending flag so the hand indicator clears once the request is
				// canceled.
				setRaisedHandState(SelroVioManager.isRaiseHandPending)
			}
	}

	private fun subscribeUserRole() {

		roleSubscription = EventBus.get()
			.observable()

			.filter {
				it.type == EventType.CONVO_USER_ROLE_UPDATE
			}

			.subscribe {
				(it.data as? Int)?.also {
					updateRoleControls(it)
				}
			}
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()

		subscribeMiniPlayer()
		subscribeRoomModel()
		subscribeUserRole()
		subscribeRaiseHand()
	}

	override fun onDetachedFromWindow() {

		// Subscriptions are disposed before super so no event handler runs on a detached view.
		uiUpdateSubscription?.dispose()
		roleSubscription?.dispose()
		raiseHandSubscription?.dispose()
		roomModelSubscription?.dispose()

		super.onDetachedFromWindow()
	}

	fun setUpView(currentBowl: BackendBowl?) {

		updateRoleControls(SelroVioManager.role)
		updateHeader(currentBowl)

		findViewById<ConvoButtonView>(ViewIds.v_crmp_mute_cbv).also {

			it.isIconActivated = SelroVioManager.isMuted
			// Toggles through the manager first, then redraws from the new isMuted value.
			it.onClick = {

				SelroVioManager.toggleMute(true)
				updateMuteButton()
			}
		}

		ViewUtils.setClickListener(findViewById<ConvoButtonView>(ViewIds.v_crmp_invite_cbv)) {

			buildRequest<LinkResponse> {

				// The share URL is requested for the current room id, which may be null when no
				// room model is set.
				submit(
					getFishbowlAPI().getRoomShareUrl(
						SelroVioManager.roomModel
						?._id))

				onNext = {
					val inviteUrl = it.url
					if (!inviteUrl.isNullOrEmpty()) {
						ClipboardCopier(inviteUrl).show()
						ClipboardHelper.copyLink(inviteUrl)
					}
				}
			}
		}

		ViewUtils.setClickListener(findViewById<LinearLayout>(ViewIds.v_crmp_leave_quietly_container_ll)) {

			(Navigator.getInstance()
				.context as? AppCompatActivity)
				?.also {

					SelroVioManager.showLeaveMenu(it)
				}
		}

		ViewUtils.setClickListener(findViewById<LinearLayout>(ViewIds.v_crmp_raise_hand_container_ll)) {

			// A hand can be raised only once, and only when checkUserUnverified returns false; the
			// indicator is set before the speaker request is sent.
			if (!findViewById<TextView>(ViewIds.v_crmp_raise_hand_tv).isActivated) {
				if (!SelroVioManager.checkUserUnverified()) {

					setRaisedHandState(true)
					SelroVioManager.requestSpeakerRole(true)
					// role code for a raised hand
					SelroVioManager.showInternalNotification(5)
				}
			}
		}

		ViewUtils.setClickListener(findViewById<ConvoButtonView>(ViewIds.v_crmp_become_speaker_container_cbv)) {

			SelroVioManager.requestSpeakerRole(true)
		}

		ViewUtils.setClickListener(findViewById<ConvoButtonView>(ViewIds.a_cr_links_container_cbv)) {

			// Only a non-null, non-empty room id opens LinksActivity; it is passed in the extras
			// Bundle.
			SelroVioManager.roomModel?._id
				?.takeIf { !it.isNullOrEmpty() }
				?.also {

					Bundle().apply {
						putString("com.vallevia.fishbowl.ui.activities.links.extra_room_id", it)
					}.also {
						Navigator.getInstance()
							.startActivity6(
								LinksActivity::class.java,
								it)
					}
				}
		}

		// Brings the indicator in line with any request that was already pending when the view was
		// set up.
		setRaisedHandState(SelroVioManager.isRaiseHandPending)
	}
}
