/*
 * Runs the screen for a live audio room: a header, topic and recording badge, two flexbox grids of
 * speakers and listeners, and action buttons that change with the user's role. The presenter
 * drives the screen through the LiveRoomView overrides, while role, mute state and open mode are
 * read straight from ConvoRoomManager. onCreate takes the room model and join response from intent
 * extras, falls back to the manager, and calls the presenter only when both exist. The participant
 * adapters are created on the first speakers or listeners update. Later updates diff against those
 * adapters. Microphone permission is rechecked on start and resume.
 */
package com.vallevia.fishbowl.ui.activities

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.addCallback
import app.adapter.SingleTypeAdapter
import app.base.BaseActivity
import app.ui.holders.ItemCallback
import app.databinding.SelroVioBinding
import app.databinding.SelroVioParticipantBinding
import ui.dialog.DialogBuilders
import app.dialogs.AddProfilePicDialog
import app.dialogs.OverlayPermissions
import app.navigation.Navigator
import app.presenters.SelroVioPresenter
import app.recycler.ViewHolderRegistry
import app.support.AndroidUtils
import app.support.SelroVioManager as ConvoRoomManager
import app.support.requestNotificationPermission
import app.support.TickTimer
import app.ui.chat.LiveRoomView
import app.bowl.ui.ConvoUserViewHolder
import app.util.getColorWithContext
import app.util.getCurrentUser
import app.util.isMessagingBlocked
import app.util.loadImage
import app.util.setClickListener
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.ConvoUserModel
import com.vallevia.fishbowl.model.JoinRoomResponse
import com.vallevia.fishbowl.model.TipModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.activities.links.LinksActivity
import com.google.android.flexbox.FlexboxLayoutManager
import com.afollestad.materialdialogs.GravityEnum

class SelroVioActivity : BaseActivity<SelroVioPresenter, SelroVioBinding>(), LiveRoomView {

    /**
     * Captured once at construction; checkMicPermission compares it with the live permission so it
     * can tell a newly granted permission from one that was already granted.
     */
    private var micPermissionGranted = AndroidUtils.hasPermission(Manifest.permission.RECORD_AUDIO)

    /**
     * Both adapters are assigned only in setupListenerAdapter and setupSpeakerAdapter. updateUser
     * reads both, so it throws UninitializedPropertyAccessException if it runs before both lists
     * have been delivered.
     */
    private lateinit var listenerAdapter: SingleTypeAdapter<ConvoUserModel>
    private lateinit var speakerAdapter: SingleTypeAdapter<ConvoUserModel>
    /**
     * Stays null until the first check that finds the permission missing. After that the inflated
     * view is kept, and it is hidden again once the permission is granted.
     */
    private var micPermissionView: View? = null

    /**
     * The speaker setup passes itemType 1 and the listener setup passes 2. Each holder passes the
     * number on, and a tap sends it back through presenter.showUserMenu, so the menu knows which
     * grid was tapped.
     */
    private fun createParticipantAdapter(
        itemType: Int, items: ArrayList<ConvoUserModel>
    ): SingleTypeAdapter<ConvoUserModel> {

        val itemRegistry = ViewHolderRegistry().apply {
            registerFactory(R.layout.view_holder_convo_room_participant) { parent ->

                val binding =
                    SelroVioParticipantBinding.inflate(LayoutInflater.from(parent.context),
                        parent,
                        false)

                return@registerFactory ConvoUserViewHolder(
                    binding, itemType, object : ItemCallback<ConvoUserModel> {
                        override fun onItemAt(item: ConvoUserModel, position: Int) {
                            presenter.showUserMenu(item, itemType)
                        }
                    })
            }
        }

        val itemAdapter = SingleTypeAdapter<ConvoUserModel>(itemRegistry).apply {

            // Rows are matched by userId alone. A change limited to fields that are not compared
            // below, such as priority, can move a row but never rebinds it.
            areItemsTheSame = { oldItem, newItem -> oldItem.userId == newItem.userId }

            areContentsTheSame = { oldItem, newItem ->
                oldItem.firstName == newItem.firstName && oldItem.lastName == newItem.lastName && oldItem.isSpeaker == newItem.isSpeaker && oldItem.isModerator == newItem.isModerator && oldItem.isRequestingSpeak == newItem.isRequestingSpeak && oldItem.profileImageUrl == newItem.profileImageUrl
            }

            // Add participants to list
            addItems(items)
        }

        return itemAdapter
    }

    private fun setupListenerAdapter(items: ArrayList<ConvoUserModel>): SingleTypeAdapter<ConvoUserModel> {
        listenerAdapter = createParticipantAdapter(2, items)

        return binding.listenersList.let { recyclerView ->
            recyclerView.layoutManager = createLayoutManager()
            recyclerView.adapter = listenerAdapter
            // Change animations are turned off for the listener grid only; the speaker grid keeps
            // its default item animator.
            recyclerView.itemAnimator = null
            listenerAdapter
        }
    }

    private fun setupSpeakerAdapter(items: ArrayList<ConvoUserModel>): SingleTypeAdapter<ConvoUserModel> {
        speakerAdapter = createParticipantAdapter(1, items)

        return binding.speakersList.let { recyclerView ->
            recyclerView.layoutManager = createLayoutManager()
            recyclerView.adapter = speakerAdapter
            speakerAdapter
        }
    }

    /** Returns a new flexbox layout manager for the participant grids */
    private fun createLayoutManager(): FlexboxLayoutManager {
        return FlexboxLayoutManager(this).apply {
            flexDirection = 0
            flexWrap = 1
            justifyContent = 4
            alignItems = 2
        }
    }

    private fun scheduleAudioStart() {
        // Returns at once; startVoice runs on the TickTimer after a 500 ms delay.
        TickTimer({ ConvoRoomManager.startVoice(null) }, 500L).start()
    }

    private fun setRoomTopic(topic: String?) {
        binding.roomTopic.apply {
            text = topic
            // A null or empty topic hides the view, so no blank row is left behind.
            visibility = if (topic.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun updateMenuIcon() {
        // With no current user nothing changes. Otherwise messagesEnabled is only ever set to true
        // here, and blocking hides the whole container instead.
        val user = getCurrentUser() ?: return
        val blocked = user.isMessagingBlocked()
        if (!blocked) {
            binding.messagesContainer.messagesEnabled = true
        }
        binding.messagesContainer.isContainerVisible = !blocked
    }

    fun updateHeader(bowl: BackendBowl?, topic: String?) {
        val binding = binding

        // The toolbar is set up again on every call, including each bindRoom from the presenter.
        setUpToolbar(binding.toolbar, null, R.color.white)

        if (bowl?.iconUrl != null) {
            binding.bowlBackground.loadImage(bowl.iconUrl)
        } else {
            binding.bowlBackground.setBackgroundColor(getColorWithContext(R.color.colorPrimary, this))
        }

        // Fall back to the topic when the bowl has no name
        binding.toolbarTitle.text = if (bowl?.name.isNullOrEmpty()) topic else bowl?.name
    }

    override fun updateRoleButtons(role: Int) {
        // Roles 0 and 1 get the mute button
        val isSpeaker = role == 0 || role == 1
        val isOpenMode = ConvoRoomManager.isOpenMode()

        binding.muteMicroContainer.setVisible(isSpeaker)
        binding.raiseHandContainer.setVisible(!isSpeaker && !isOpenMode)
        binding.becomeSpeakerContainer.setVisible(!isSpeaker && isOpenMode)

        updateMuteButton()
        // Role 2 skips the microphone check here; checkMicPermission also reads the role again
        // from the manager.
        if (role != 2) checkMicPermission()
    }

    override fun setRaiseHandActivated(activated: Boolean) {
        // In open mode the raise-hand button is hidden, so its activated state is left as it is.
        if (!ConvoRoomManager.isOpenMode()) binding.raiseHandImage.isActivated = activated
    }

    override fun updateMuteButton() {
        binding.muteMicroContainer.apply {
            isIconActivated = ConvoRoomManager.isMuted()
            labelResource =
                if (ConvoRoomManager.isMuted()) R.string.label_unmute else R.string.label_mute
        }
    }

    override fun bindRoom(roomModel: SelroVioModel) {
        binding.isRecordingText.visibility = if (roomModel.isRecording) View.VISIBLE else View.GONE
        updateHeader(roomModel.feed, roomModel.topic)
        setRoomTopic(roomModel.topic)
    }

    fun checkMicPermission() {
        // Uses the manager's current role, not the role given to updateRoleButtons, so calls from
        // onStart and onResume are gated the same way.
        if (ConvoRoomManager.getRole() != 2) {
            val micGranted = AndroidUtils.hasPermission(Manifest.permission.RECORD_AUDIO)
            if (micGranted) {
                micPermissionView?.visibility = View.GONE
                // micGranted is already true on this branch, so only the change from denied to
                // granted applies the audio permission. For example, a user who grants it in
                // settings and returns triggers this once; the next check finds both values true
                // and skips it.
                if (!micPermissionGranted && micGranted) {
                    ConvoRoomManager.applyAudioPermission(ConvoRoomManager.getStateMode())
                }
                micPermissionGranted = micGranted
            } else {
                if (micPermissionView == null) {
                    // The stub is inflated at most once; the null check keeps later denials from
                    // inflating it again.
                    micPermissionView = binding.audioPermissionStub.inflate()
                    micPermissionView?.setOnClickListener { presenter.requestAudioPermission() }
                }
            }
        }
    }

    override fun onViewReady() {
        binding.run {
            leaveQuietlyContainer.setClickListener { presenter.confirmLeaveRoom() }
            shareContainer.setClickListener { presenter.fetchRoomLink() }

            raiseHandContainer.setClickListener {
                // A request goes out only when the image is not already activated and
                // checkUserUnverified returns false. Repeated taps after that are ignored until
                // the activated state is cleared.
                if (!raiseHandImage.isActivated && !ConvoRoomManager.checkUserUnverified()) {
                    setRaiseHandActivated(true)
                    ConvoRoomManager.requestSpeakerRole(true, AnalyticsEvent.ROOM)
                    ConvoRoomManager.showInternalNotification(5)
                }
            }
            becomeSpeakerContainer.setClickListener {
                ConvoRoomManager.requestSpeakerRole(true, AnalyticsEvent.ROOM)
            }
            // Without RECORD_AUDIO permission the tap does nothing, so the mute state and label
            // never change.
            muteMicroContainer.onClick = {
                if (AndroidUtils.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    ConvoRoomManager.toggleMute(true)
                    updateMuteButton()
                }
            }
            shareContainerFrame.setClickListener { presenter.fetchRoomLink() }
            linksContainer.setClickListener {
                // With no room model, no id or an empty id, the tap does nothing.
                ConvoRoomManager.getRoomModel()?._id?.let { roomId ->
                    if (roomId.isEmpty()) return@let
                    Navigator.getInstance().startActivity6(LinksActivity::class.java, Bundle().apply {
                        putString("com.vallevia.fishbowl.ui.activities.links.extra_room_id", roomId)
                    })
                }
            }
        }
    }

    override fun showTips(tips: ArrayList<TipModel>) {
        binding.tipsView.showTips(tips)
    }

    override fun setTipsVisible(visible: Boolean) {
        binding.tipsView.setVisible(visible)
    }

    override fun updateListeners(listeners: ArrayList<ConvoUserModel>) {
        // The first call finds no adapter, so the elvis branch builds one seeded with the sorted
        // list. Later calls hand the list to submitList for diffing.
        val adapter = binding.listenersList.adapter as? SingleTypeAdapter<ConvoUserModel>
        val itemList = ArrayList<ConvoUserModel>()
        // Sorts by ascending priority; sortedWith is stable, so equal priorities keep their
        // incoming order. For example, priorities [3, 1, 2] display as [1, 2, 3].
        itemList.addAll(listeners.sortedWith { u1, u2 -> compareValues(u1.priority, u2.priority) })

        adapter?.submitList(itemList) ?: setupListenerAdapter(itemList)
    }

    override fun updateSpeakers(speakers: ArrayList<ConvoUserModel>) {
        val adapter = binding.speakersList.adapter as? SingleTypeAdapter<ConvoUserModel>

        val itemList = ArrayList<ConvoUserModel>()
        // Same sort as the listener grid, applied to the speaker list.
        itemList.addAll(speakers.sortedWith { u1, u2 -> compareValues(u1.priority, u2.priority) })
        adapter?.submitList(itemList) ?: setupSpeakerAdapter(itemList)
    }

    override fun updateUser(updateUserModel: ConvoUserModel) {

        // Speakers are searched first, and a match returns early. A userId found in neither grid
        // is ignored, so this never inserts a new row.
        val speakerIndex =
            speakerAdapter.items.indexOfFirst { it.userId == updateUserModel.userId }
        if (speakerIndex != -1) {
            speakerAdapter.update(updateUserModel, speakerIndex)
            return
        }

        val listenerIndex =
            listenerAdapter.items.indexOfFirst { it.userId == updateUserModel.userId }
        if (listenerIndex != -1) {
            listenerAdapter.update(updateUserModel, listenerIndex)
        }
    }

    /**
     * Both are deliberately empty overrides of LiveRoomView; capacity and joinability are not
     * shown on this screen.
     */
    override fun setCapacity(capacity: Int) {}

    override fun setJoinable(joinable: Boolean) {}

    /**
     * The remaining overrides forward presenter results to the update methods above.
     */
    override fun onLeave() = finish()

    override fun showRoom(result: SelroVioModel) = bindRoom(result)

    override fun setMuted(isMuted: Boolean) = updateMuteButton()

    override fun showSpeakers(result: ArrayList<ConvoUserModel>) = updateSpeakers(result)

    override fun showUser(result: ConvoUserModel) = updateUser(result)

    override fun showListeners(result: ArrayList<ConvoUserModel>) = updateListeners(result)

    override fun createPresenter(): SelroVioPresenter {
        return SelroVioPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // This back handler is registered only on Android 13 and later. Older versions keep
            // the default back behaviour, which ends the activity without the prompt.
            onBackPressedDispatcher.addCallback {
                // Without notification permission, ask before leaving the room
                if (!AndroidUtils.hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                    DialogBuilders.createBuilder(
                        R.string.live_events,
                        R.string.to_continue_listening_to_this_live_event_outside_the_room_tap_ok_below,
                        R.string.OK,
                        R.string.cancel,
                        null,
                        null
                    ).contentGravity(GravityEnum.START).onPositive { _, _ ->
                            requestNotificationPermission({
                                // Once permission is granted, audio is restarted after 500 ms and
                                // closing is delayed by 500 ms.
                                scheduleAudioStart()
                                // On grant, audio restarts and the activity finishes after two
                                // separate 500 ms timers. On denial or cancel, audio is scheduled
                                // the same way but the activity finishes at once.
                                TickTimer({ finish() }, 500L).start()
                            }, {
                                scheduleAudioStart()
                                finish()
                            })
                        }.onNegative { _, _ ->
                            scheduleAudioStart()
                            finish()
                        }.build().show()
                } else {
                    finish()
                }
            }
        }

        // Pull room data from intent
        val roomParam: SelroVioModel? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra(
                "com.vallevia.fishbowl.ui.activities.SelroVioActivity.extra_convo_room_model",
                SelroVioModel::class.java
            )

        } else {
            @Suppress("DEPRECATION")
            intent?.getSerializableExtra(
                "com.vallevia.fishbowl.ui.activities.SelroVioActivity.extra_convo_room_model"
            ) as? SelroVioModel
        }
        // An intent extra takes precedence over the model the manager already holds; for example,
        // reopening the screen without extras reuses the manager's copy.
        val roomModel = roomParam ?: ConvoRoomManager.getRoomModel()

        val joinParam: JoinRoomResponse? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra(
                "com.vallevia.fishbowl.ui.activities.SelroVioActivity.extra_join_room_model",
                JoinRoomResponse::class.java
            )

        } else {
            @Suppress("DEPRECATION")
            intent?.getSerializableExtra(
                "com.vallevia.fishbowl.ui.activities.SelroVioActivity.extra_join_room_model"
            ) as? JoinRoomResponse
        }

        // Same precedence as the room model: the intent extra first, then the manager's stored
        // response.
        val joinResponse = joinParam ?: ConvoRoomManager.getJoinRoomResponse()

        // If either value is missing, the presenter is never told the room was joined, and the
        // header is left unset until bindRoom runs.
        if (roomModel != null && joinResponse != null) {
            updateHeader(roomModel.feed, roomModel.topic)

            updateMenuIcon()
            presenter.onRoomJoined(roomModel, joinResponse)
        }

        AddProfilePicDialog.showProfilePicPrompt()
        OverlayPermissions.requestOverlayPermission(this)
        // Restores the raise-hand state from the manager, so a request still pending shows as
        // activated when the screen is recreated.
        setRaiseHandActivated(ConvoRoomManager.isRaiseHandPending())
    }

    override fun onResume() {
        super.onResume()
        // onStart and onResume both run the check, so a normal start checks twice; the early
        // return on a missing permission keeps the repeat harmless.
        checkMicPermission()
        presenter.updateSelfProfileImage()
    }

    override fun onStart() {
        super.onStart()
        checkMicPermission()
    }

    override fun createBinding(): SelroVioBinding = SelroVioBinding.inflate(layoutInflater)

    companion object
}
