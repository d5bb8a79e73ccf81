/*
 * Binds one room/event model into a list row: title, feed name, a date line colored by how soon
 * the event starts, the room icon, action buttons, a horizontal participant strip and a horizontal
 * topic strip. bind runs these steps in a fixed order: date and color, icon, participants, buttons
 * (only when a listener exists), topics, visibilities, then margins. Margins go last because they
 * read visibilities set by the earlier steps. The model is written to during bind (textEllipsized,
 * participantWasUpdated), and a posted callback later reads participantWasUpdated. Taps go to
 * SelroVioListener; inactive rooms and audio playback instead open the room screen directly, first
 * leaving any room SelroVioManager holds after a confirmation.
 */
package app.bowl.ui

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.LoadingAdapter
import app.adapter.SingleTypeAdapter
import app.databinding.OtherRoomParticipantsBinding
import app.bowl.ui.ConvoUserBadgeViewHolder as RoomParticipantViewHolder
import app.databinding.RoomParticipantBinding
import app.databinding.RoomTopicPillBinding
import app.databinding.RoomsEventBinding
import app.dialogs.RoomActionsDialog
import app.json.adapters.AppDate
import app.list.SerializableBase
import app.navigation.Navigator
import app.recycler.ViewHolderRegistry
import app.support.SelroVioManager
import app.support.DateUtils
import app.support.ScreenUtils
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.util.ellipsizeText
import app.util.getColorWithContext
import app.util.getCurrentUser
import app.util.currentUserId
import app.util.getThemeColor
import app.util.isUserSpeaker
import app.util.loadImage
import app.util.parseColor
import app.util.toInt
import app.util.setClickListener
import app.util.setDrawableTint
import app.util.showInCurrentActivity
import app.util.showLeaveConfirmation
import app.util.visible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.ConvoUserModel
import com.vallevia.fishbowl.model.OtherRoomParticipantModel
import com.vallevia.fishbowl.model.RoomTopicModel
import com.vallevia.fishbowl.model.defmodels.MutualItemsType
import com.vallevia.fishbowl.model.network.RoomTopic
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.activities.MutualItemsActivity
import com.vallevia.fishbowl.ui.activities.pritarix.VelnoLinActivity
import java.util.Locale
import java.util.concurrent.TimeUnit
import recyclerview.decoration.TrailingSpacingDecoration

/**
 * embedded skips the description cut and the whole-row tap, and simpleLayout hides the description
 * and button bar and trims topics to fit. collapseLines 0 makes the title reserve its maximum line
 * count.
 */
class SelroVioViewHolder(
    private val binding: RoomsEventBinding,
    private val listener: SelroVioListener? = null,
    private val embedded: Boolean = false,
    private val simpleLayout: Boolean = false,
    private val horizontalMargin: Int? = null,
    private val collapseLines: Int = 1
) : BindingViewHolder<SelroVioModel, RoomsEventBinding>(binding) {

    /**
     * Fallback two-color gradient for the icon when the model lacks a parseable from/to background
     * pair.
     */
    private val defaultGradientColors =
        intArrayOf(
            ContextCompat.getColor(binding.root.context, R.color.pink7),
            ContextCompat.getColor(binding.root.context, R.color.colorPrimary)
        )
    /**
     * Topic pills take their color from this array by index, wrapping around (see toTopicModels).
     */
    private val topicColors = binding.root.resources.getIntArray(R.array.topic_colors)
    /**
     * Pixel gap handed to TrailingSpacingDecoration between topic pills.
     */
    private val topicSpacing = binding.root.resources.getDimension(R.dimen.margin_10).toInt()

    /**
     * Applied once at construction, so the margins hold for every item this holder later binds;
     * null keeps the layout's own margins.
     */
    init {
        horizontalMargin?.let {
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginStart = it
                marginEnd = it
            }
        }
    }

    override fun bind(item: SelroVioModel) = with(binding) {
        // Status is compared as literal strings; any other value counts as neither scheduled nor
        // inactive, and only "active" shows the wave animation.
        val isScheduled = item.status == "scheduled"
        val isInactive = item.status == "inactive"

        eventNameTv.text = item.topic
        // Once the title is measured, a one-line title shifts the feed name up by margin_6 to
        // close the gap left by the reserved lines; a longer title resets the shift to 0.
        if (collapseLines == 0) {
            eventNameTv.setLines(eventNameTv.maxLines)
            eventNameTv.doOnPreDraw {
                bowlNameDtv.translationY = if (eventNameTv.lineCount == 1) {
                    -eventNameTv.resources.getDimension(R.dimen.margin_6)
                } else 0f
            }
        }

        // The embedded feed's name wins over feedName; the label is hidden when both are null or
        // empty.
        bowlNameDtv.text = item.feed?.name ?: item.feedName
        bowlNameDtv.visible = !bowlNameDtv.text.isNullOrEmpty()

        updateDateAndColor(item, isScheduled)

        // updateVisibilities can still force this GONE for top events.
        eventDescriptionTv.visibility =
            if (!simpleLayout && !item.topicDescription.isNullOrBlank()) VISIBLE else GONE

        // The full text is written on every bind and the "...more" cut is applied to it, so it is
        // never ellipsized a second time.
        eventDescriptionTv.text = item.topicDescription
        if (!embedded) eventDescriptionTv.ellipsizeText(5, "...more")
        // Set on every bind, including embedded rows where no cut runs.
        item.textEllipsized = true

        bindRoomIcon(eventPictureCiv, item)

        // Participants are set up on every bind, but never for top events. The flag is cleared
        // first so the row is cut again for the fresh list.
        if (!item.isTopEvent) {
            item.participantWasUpdated = false
            bindParticipants(item)
        }

        // The reminder toggle shows only for scheduled events, and its activated state mirrors the
        // subscription.
        reminderIv.isActivated = item.isSubscribed
        reminderIv.visible = isScheduled

        animatedWaveIv.visible = item.status == "active"

        // The calendar image is only refreshed for scheduled events; otherwise the button is
        // hidden below unless both simpleLayout and scheduled hold.
        if (isScheduled) calendarBtnIv.setImageResource(
            if (item.isAddedToCalendar) R.drawable.ic_added_to_calendar else R.drawable.ic_calendar_add_copy
        )
        activeBtnIv.setImageResource(if (isScheduled.not()) R.drawable.room_join_state else R.drawable.ic_calendar_add_copy)

        // The icon is resized per status: 24 by 22 for the calendar icon, 15 by 14 for the join
        // icon.
        if (isScheduled) {
            activeBtnIv.layoutParams.width =
                activeBtnIv.context.resources.getDimensionPixelOffset(R.dimen.size_24)
            activeBtnIv.layoutParams.height =
                activeBtnIv.context.resources.getDimensionPixelOffset(R.dimen.size_22)
        } else {
            activeBtnIv.layoutParams.width =
                activeBtnIv.context.resources.getDimensionPixelOffset(R.dimen.size_15)
            activeBtnIv.layoutParams.height =
                activeBtnIv.context.resources.getDimensionPixelOffset(R.dimen.size_14)
        }

        // The user counts as connected when their id is a key in the participants map or the event
        // is on their calendar.
        val isCurrentParticipant = item.participants?.containsKey(currentUserId) == true
        val hasAlreadyBeenConnected = isCurrentParticipant || item.isAddedToCalendar
        // Scheduled rows show the calendar label in darkGray. Otherwise a connected user sees
        // "joined" in white, and everyone else sees "listen" in darkGray. Example: an active room
        // whose participants contain the current user gives "joined", and the icon and container
        // below turn activated.
        val (text, textColor) = when {
            isScheduled -> {
                val text = if (item.isAddedToCalendar) R.string.saved_to_calendar
                else R.string.add_to_calendar
                text to activeBtnTv.getThemeColor(R.attr.darkGray)
            }

            hasAlreadyBeenConnected -> R.string.joined to R.color.white.getColorWithContext(activeBtnTv.context)
            else -> R.string.label_listen to activeBtnTv.getThemeColor(R.attr.darkGray)
        }
        activeBtnTv.setText(text)
        activeBtnTv.setTextColor(textColor)

        // Scheduled rows are never activated, even when the event is on the calendar.
        activeBtnIv.isActivated = !isScheduled && hasAlreadyBeenConnected
        addButtonsContainer.isActivated = !isScheduled && hasAlreadyBeenConnected

        buttonsContainer.visibility =
            if (isInactive.not() && !simpleLayout) VISIBLE else GONE

        calendarBtnIv.visibility = if (simpleLayout && isScheduled) VISIBLE else GONE

        // Without a listener this bind attaches no tap handling at all.
        listener?.let {
            bindActionButtons(item, isScheduled, isInactive)
        }

        // applyMargins must come after these, because it reads visibilities they set.
        bindTopics(root, item)
        updateVisibilities(root, item)
        applyMargins(root)
    }

    /**
     * Each handler captures item and status at bind time, but reads bindingAdapterPosition when
     * the tap happens.
     */
    private fun bindActionButtons(item: SelroVioModel, isScheduled: Boolean, isInactive: Boolean) = with(binding) {
        // A scheduled event routes to the audio callback; any other status routes to the room
        // callback.
        addButtonsContainer.setClickListener {
            if (isScheduled) listener?.onAudioClicked(item, bindingAdapterPosition)
            else listener?.onRoomClicked(item, bindingAdapterPosition)
        }
        calendarBtnIv?.setClickListener {
            if (isScheduled) listener?.onAudioClicked(item, bindingAdapterPosition)
        }
        reminderIv.setClickListener { listener?.onReminderClicked(item, bindingAdapterPosition) }
        shareIv.setClickListener { listener?.onShareClick(item, bindingAdapterPosition) }
        bowlNameDtv.setClickListener { listener?.onBowlNameClicked(item, bindingAdapterPosition) }
        attendedShareIv.setClickListener { listener?.onShareClick(item, bindingAdapterPosition) }
        moreOptionsIv.setClickListener { listener?.onMoreOptionsClicked(item, bindingAdapterPosition) }
        // Opens the room screen with playback on, leaving the current room first if one is held.
        playIv.setClickListener { handleRoomClick(item, true) }
        // Row tap: scheduled opens RoomActionsDialog, inactive opens the room screen without
        // playback, and any other status goes to the listener.
        if (embedded.not()) root.setClickListener {
            if (isScheduled) RoomActionsDialog.newInstance(item).showInCurrentActivity()
            else if (isInactive)
                handleRoomClick(item, false)
            else listener?.onRoomClicked(item, bindingAdapterPosition)
        }
    }

    /**
     * Chooses the date line's text and color from the time left until lockedUntil, and tints the
     * line's drawables to match.
     */
    private fun updateDateAndColor(item: SelroVioModel, isScheduled: Boolean) = with(binding) {
        val eventTime = item.lockedUntil
        val oneDayMinutes = 60 * 24

        // Minutes from now until lockedUntil, as computed by DateUtils.
        val minutesDiff = DateUtils.getDurationBetween(
            DateUtils.getCurrentTimestamp(),
            eventTime, TimeUnit.MINUTES
        )

        val isEventToday = DateUtils.isSameDay(DateUtils.getCurrentTimestamp(), eventTime)

        // Cases run in order. Non-scheduled gives empty grey text. Within a day and on today's
        // date, 120 to 1440 minutes shows "today" with the clock time in grey, and anything else
        // shows "in N minutes", red unless it is on the calendar (then white). Example: 45 minutes
        // gives red "in 45 minutes", while 180 minutes gives grey today plus the time. At 23:50,
        // an event at 00:30 is 40 minutes away but on another day, so it shows the full
        // weekday-and-date format.
        val (dateText, textColor) = when {

            !isScheduled -> "" to R.color.grey12

            minutesDiff <= oneDayMinutes && isEventToday -> {
                if (minutesDiff in 120..1440) {
                    val date = dateDtv.context.getString(
                        R.string.form_today,
                        AppDate(item.lockedUntil).formatWith("h:mm a")
                    )
                    date to R.color.grey12
                } else {
                    val date = dateDtv.context.getString(R.string.form_in_a_fminutes, (minutesDiff))
                    val color = if (item.isAddedToCalendar.not()) R.color.red else R.color.white
                    date to color
                }
            }

            else -> AppDate(item.lockedUntil).formatWith(
                "EEE, MMM dd \u30fb h:mm a"
            ) to R.color.grey12
        }

        dateDtv.text = dateText
        dateDtv.setTextColor(textColor.getColorWithContext(dateDtv.context))
        // Null drawable slots are skipped, and the rest take the same color as the text.
        dateDtv.compoundDrawables.forEach {
            it?.setDrawableTint(
                textColor.getColorWithContext(dateDtv.context),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        // Only scheduled rows show the line, so the empty text set for other statuses is never
        // seen.
        dateDtv.visible = isScheduled && item.status != "inactive"
    }

    /**
     * The title's end margin shrinks to margin_5 when the calendar button sits beside it, else
     * margin_20. The past-event block gets margin_15 above it when the description or feed name
     * shows, else margin_25.
     */
    private fun applyMargins(view: View) = with(binding) {
        (eventNameTv.layoutParams as ViewGroup.MarginLayoutParams).marginEnd =
            view.resources.getDimension(
                if (calendarBtnIv.isVisible) R.dimen.margin_5 else R.dimen.margin_20
            ).toInt()

        (pastEventContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            view.resources.getDimension(
                if (eventDescriptionTv.isVisible || bowlNameDtv.isVisible) R.dimen.margin_15 else R.dimen.margin_25
            ).toInt()
    }

    private fun bindParticipants(item: SelroVioModel) {
        // With no participant map the strip and the names text are left untouched by this bind.
        val participants = item.participants ?: return
        // Participants are sorted ascending by priority. The list is typed as SerializableBase so
        // an OtherRoomParticipantModel can be inserted later.
        val userModels = arrayListOf<SerializableBase>().apply {
            addAll(participants.values.sortedBy { it.priority })
        }

        // A fresh layout manager, registry and adapter are built on every bind. ConvoUserModel
        // maps to the participant holder, and OtherRoomParticipantModel maps to the "others"
        // holder.
        with(binding.participantsRv) {
            val mLayoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL, false
            )

            val holderRegistry = ViewHolderRegistry()
            holderRegistry.registerWithClass(
                R.layout.view_holder_room_participant,
                ConvoUserModel::class.java
            ) {
                RoomParticipantViewHolder(
                    RoomParticipantBinding.inflate(LayoutInflater.from(it.context), it, false)
                )
            }
            holderRegistry.registerWithClass(
                R.layout.view_holder_other_room_participants,
                OtherRoomParticipantModel::class.java
            ) {
                OtherRoomParticipantsViewHolder(
                    OtherRoomParticipantsBinding.inflate(LayoutInflater.from(it.context), it, false)
                )
            }

            val adapter = LoadingAdapter(holderRegistry)
            adapter.addItems(userModels)

            this.layoutManager = mLayoutManager
            this.adapter = adapter
            // ACTION_UP on a row with a non-empty id opens the mutual-items screen. Returning true
            // consumes every event, so the RecyclerView's own touch handling does not run.
            setOnTouchListener { _, event ->
                if (event?.action == MotionEvent.ACTION_UP && item._id?.isNotEmpty() == true) {
                    openMutualItems(item._id!!)
                }

                performClick()
                true
            }

            setHasFixedSize(true)
            // The view cache is sized to the participant count, so no participant view is recycled
            // while scrolling.
            setItemViewCacheSize(participants.size)

            // Replaces the participants that don't fit in the row with a single "others" item
            post {
                if (item.participantWasUpdated.not()) {
                    // Uses 55 dp per participant, converted to pixels. Example: a 300 px strip
                    // with 110 px slots gives 300/110 - 0.5 = 2.23, which truncates to 2. With 5
                    // participants, 4 >= 2 means the cut happens. Items 2 to 4 are removed and an
                    // "others" item showing participantCount - 2 goes in at index 2. With 2
                    // participants, 1 < 2 leaves the list whole.
                    val oneParticipantWidth = ScreenUtils.dpToPx(55.toFloat())
                    val approxParticipantsVisible =
                        width / oneParticipantWidth - 0.5f
                    val displayOthers =
                        participants.size - 1 >= approxParticipantsVisible.toInt()

                    if (displayOthers) {
                        // Removal only runs while the adapter still holds at least every
                        // participant; otherwise only the "others" item is added.
                        if (participants.size <= adapter.items.size) {
                            val remainingItems = adapter.items.subList(
                                approxParticipantsVisible.toInt(),
                                participants.size
                            )
                            remainingItems.clear()
                            adapter.notifyItemRangeRemoved(
                                approxParticipantsVisible.toInt(),
                                participants.size - approxParticipantsVisible.toInt()
                            )
                        }
                        // The count comes from participantCount, which can differ from the map's
                        // size.
                        adapter.add(
                            OtherRoomParticipantModel((item.participantCount - approxParticipantsVisible.toInt()).toString()),
                            approxParticipantsVisible.toInt()
                        )
                    }
                    // Marked on the model once the row has been cut for this bind.
                    item.participantWasUpdated = true
                }
            }
        }
        // Built before the posted cut runs, so it names every participant in priority order,
        // comma-separated. Non-user entries add an empty name.
        binding.participantsNamesTv.text =
            userModels.joinToString {
                if (it is ConvoUserModel) "${it.firstName} ${it.lastName}" else ""
            }
    }

    /**
     * Colors wrap by index: with a four-color array, the fifth topic reuses the first color.
     */
    private fun List<RoomTopic>.toTopicModels() =
        mapIndexed { index, topic ->
            RoomTopicModel(
                topic,
                topicColors[index % topicColors.size]
            )
        }

    private fun createTopicAdapter(
        item: SelroVioModel,
        topics: List<RoomTopic>
    ): SingleTypeAdapter<RoomTopicModel> {
        val registry = ViewHolderRegistry().apply {
            registerWithClass(
                R.layout.view_room_topic_pill,
                RoomTopicModel::class.java
            ) { parent ->
                TopicViewHolder(
                    RoomTopicPillBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    object : ItemCallback<RoomTopicModel> {
                        // position is the pill's index in the topic strip, not the row's; the row
                        // model and the tapped topic go along with it.
                        override fun onItemAt(item1: RoomTopicModel, position: Int) {
                            listener?.onTopicClicked(item, position, item1.topic)
                        }
                    })
            }
        }

        return SingleTypeAdapter<RoomTopicModel>(registry).apply {
            addItems(ArrayList(topics.toTopicModels()))
        }
    }

    private fun bindTopics(view: View, item: SelroVioModel) = with(binding) {
        val topics = item.topics

        // With no topics the strip is hidden, and its old adapter is left in place.
        if (topics.isNullOrEmpty()) {
            topicsRv.visibility = GONE
        } else {
            val layoutManager = LinearLayoutManager(topicsRv.context, LinearLayoutManager.HORIZONTAL, false)
            val adapter = createTopicAdapter(item, topics)

            topicsRv.visibility = VISIBLE
            topicsRv.layoutManager = layoutManager
            topicsRv.adapter = adapter
            // Only this method adds a decoration, so removing the one at index 0 keeps repeated
            // binds from stacking spacing.
            if (topicsRv.itemDecorationCount > 0) {
                topicsRv.removeItemDecorationAt(0)
            }
            topicsRv.addItemDecoration(TrailingSpacingDecoration(topicSpacing))
            topicsRv.setHasFixedSize(true)
            topicsRv.setItemViewCacheSize(topics.size)

            // Trimming needs real positions. An already laid-out, clean strip is trimmed now;
            // otherwise trimming waits for the next layout pass.
            if (simpleLayout) {
                if (topicsRv.isLaidOut && !topicsRv.isLayoutRequested) {
                    removeTrailingTopics(layoutManager, adapter)
                } else {
                    topicsRv.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Unregisters first, so trimming happens once per bind and not on
                            // every later layout.
                            v.removeOnLayoutChangeListener(this)
                            removeTrailingTopics(layoutManager, adapter)
                        }
                    })
                }
            }
        }
    }

    // Drops the topics after the last visible one
    private fun removeTrailingTopics(
        layoutManager: LinearLayoutManager,
        adapter: SingleTypeAdapter<RoomTopicModel>
    ) {
        // LinearLayoutManager counts partly shown items as visible, so a clipped pill is kept.
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        val lastPosition = adapter.itemCount - 1

        // Returns when nothing is visible (-1) or every pill already fits.
        if (lastVisiblePosition < 0 || lastVisiblePosition >= lastPosition) return

        val fromIndex = lastVisiblePosition + 1
        if (fromIndex <= lastPosition) {
            // Removing from the end keeps the lower indices valid. Example: 6 pills with the last
            // visible at 3 removes 5, then 4, and notifies the range starting at 4 with count 2.
            for (index in lastPosition downTo fromIndex) {
                adapter.items.removeAt(index)
            }
        }
        adapter.notifyItemRangeRemoved(fromIndex, lastPosition - fromIndex + 1)
    }

    /**
     * Runs after bind has set the description's visibility. A top event hides the description,
     * participant strip and names regardless.
     */
    private fun updateVisibilities(view: View, item: SelroVioModel) = with(binding) {
        pastEventContainer.visibility = when (item.status) {
            "inactive" -> VISIBLE
            else -> GONE
        }
        // More-options shows exactly when the calendar button is hidden.
        moreOptionsIv.visibility = if (calendarBtnIv.isVisible.not()) VISIBLE else GONE
        participantsRv.visibility = if (item.isTopEvent.not()) VISIBLE else GONE
        participantsNamesTv.visibility = if (item.isTopEvent.not()) VISIBLE else GONE
        eventDescriptionTv.visibility =
            if (item.isTopEvent.not() && eventDescriptionTv.isVisible) VISIBLE else GONE
        playIv.visibility =
            if (item.audioRecordUrl.isNullOrBlank()) GONE else VISIBLE
        // The attendance label comes from the status's string resource with its first character
        // uppercased under Locale.ROOT; it is hidden when there is no status.
        item.attendanceStatus?.let {
            attendedTv.isVisible = true
            val string = view.context.getString(it.getStringRes()).let { str ->
                val capitalizedString = str.replaceFirstChar {
                    it.uppercase(Locale.ROOT)
                }
                return@let capitalizedString
            }
            attendedTv.text = string
        } ?: run { attendedTv.isVisible = false }
        val roomDateText = formatRoomDate(item)
        roomDateDurationTv.visibility = if (roomDateText.isNullOrBlank()) GONE else VISIBLE
        roomDateDurationTv.text = roomDateText
    }

    /**
     * Returns null when the room never started and the start date alone when it has not ended;
     * otherwise DateUtils formats the full duration.
     */
    private fun formatRoomDate(item: SelroVioModel): String? {
        return when {
            item.startedOn.isNullOrBlank() -> null
            item.endedOn.isNullOrBlank() -> AppDate(item.startedOn).formatDate()
            else -> DateUtils.formatConvoDuration(item)
        }
    }

    private fun handleRoomClick(item: SelroVioModel, playAudio: Boolean) {
        // A non-null roomModel means the user is already in a room, which must be left first.
        if (SelroVioManager.roomModel != null) leaveRoomThenOpen(
            item,
            playAudio
        )
        else openVelnoLin(item, playAudio)
    }

    private fun leaveRoomThenOpen(item: SelroVioModel, playAudio: Boolean) {
        // The room screen opens only inside leaveRoom's completion callback, which itself runs
        // inside the confirmation callback.
        showLeaveConfirmation(SelroVioManager.roomModel, itemView.context, item) {
            SelroVioManager.leaveRoom(AnalyticsProperty.ROOM_LEAVE) {
                openVelnoLin(item, playAudio)
            }
        }
    }

    /**
     * Opens the mutual-items screen for this room's id, with the ROOM type.
     */
    private fun openMutualItems(roomId: String) {
        val bundle = Bundle().apply {
            putString("com.vallevia.fishbowl.ui.activities.extra_id", roomId)
            putInt("com.vallevia.fishbowl.ui.activities.mutual_items_type", MutualItemsType.ROOM)
        }
        Navigator.getInstance().startActivity6(
            MutualItemsActivity::class.java,
            bundle
        )
    }

    private fun openVelnoLin(item: SelroVioModel, playAudio: Boolean) {
        val user = getCurrentUser()
        val isUserSpeaker = user != null && isUserSpeaker(user, item)
        // Mode 0 is for a current user who is a speaker in this room; 1 covers everyone else,
        // including no signed-in user.
        val type = if (isUserSpeaker) 0 else 1
        val bundle = Bundle().apply {
            putSerializable("com.vallevia.fishbowl.ui.activities.pritarix.extra_room", item)
            putSerializable("com.vallevia.fishbowl.ui.activities.pritarix.extra_mode", type)
            putBoolean("com.vallevia.fishbowl.ui.activities.pritarix.extra_play", playAudio)
        }
        Navigator.getInstance().startActivity6(VelnoLinActivity::class.java, bundle)
    }

    private fun bindRoomIcon(view: ImageView, item: SelroVioModel) {
        // A custom icon is used only when iconUrl is set and defaultIcon is false, and its padding
        // is cleared so the image fills the view.
        if (item.iconUrl != null && item.defaultIcon.not()) {
            view.setPadding(0, 0, 0, 0)
            view.loadImage(item.iconUrl)
        } else {
            // Both ends must parse; if either is missing, the default pink-to-primary pair is
            // used.
            val fromColor = item.roomBackground?.from?.parseColor()
            val toColor = item.roomBackground?.to?.parseColor()
            val colors = if (fromColor != null && toColor != null) {
                intArrayOf(fromColor.toInt(), toColor.toInt())
            } else {
                defaultGradientColors
            }

            val padding = view.resources.getDimension(R.dimen.margin_9).toInt()
            view.setPadding(padding, padding, padding, padding)
            val shape =
                GradientDrawable().apply {
                    // GradientDrawable clamps the radius to half the shorter side, so a square
                    // view gets a circle.
                    cornerRadius = Float.MAX_VALUE
                    setColors(colors)
                }
            view.background = shape
            view.setImageResource(R.drawable.ic_speaking_copy)
        }
    }

    /**
     * Every callback takes the model plus the bindingAdapterPosition read at tap time;
     * onTopicClicked adds the tapped topic.
     */
    interface SelroVioListener : ItemCallback<SelroVioModel> {
        fun onRoomClicked(model: SelroVioModel, position: Int)
        fun onAudioClicked(model: SelroVioModel, position: Int)
        fun onShareClick(model: SelroVioModel, position: Int)
        fun onReminderClicked(model: SelroVioModel, position: Int)
        fun onMoreOptionsClicked(model: SelroVioModel, position: Int)
        fun onBowlNameClicked(model: SelroVioModel, position: Int)
        fun onTopicClicked(model: SelroVioModel, position: Int, topic: RoomTopic)
    }
}
