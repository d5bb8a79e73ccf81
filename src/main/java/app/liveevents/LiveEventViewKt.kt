/*
 * Draws a live-event card in Jetpack Compose: a rounded, clickable surface whose ConstraintLayout
 * places an icon, a date pill, a one-line topic, an optional feed button and a participant strip,
 * plus a truncated description and action buttons for non-moderators. Every user action is passed
 * to the SelroVioListener along with the event model. The composables keep only UI state of their
 * own: the truncated description text and the measured number of avatar slots. Both calendar
 * buttons check the WRITE_CALENDAR permission and call onRoomOpened only when it is granted;
 * otherwise they start the permission request. UsersList measures its row once, works out how many
 * avatar slots fit, and shows avatars plus a count bubble for the remainder.
 */
package app.liveevents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.image.AsyncImage as RemoteImage
import app.support.ScreenUtils
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.ConvoUserModel
import app.ui.components.DefaultButton
import app.ui.components.SizedStandardText
import components.StandardText
import app.ui.components.StringResStandardText
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState

/**
 * Lays out three buttons spaced by margin_10. The calendar button takes the remaining width
 * through weight(1f), and the other two are fixed size_40 squares. Each button's label, icon and
 * colour come from the model flags isAddedToCalendar and isSubscribed, so the row only changes
 * when a different model is passed in.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun ActionButtonsContainer(modifier: Modifier = Modifier, model: SelroVioModel, listener: SelroVioListener) {
    // The permission state is remembered across recompositions and is separate from the one in
    // LiveEventView, though both track the same permission; its status updates after the user
    // answers the system dialog.
    val resultCalendarPermission = rememberPermissionState(permission = android.Manifest.permission.WRITE_CALENDAR)
    Row(modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_10))){
        //add to calendar, asking for the calendar permission first
        DefaultButton(
            onClick = {
                if (resultCalendarPermission.status.isGranted) {
                    // The button itself never writes to the calendar; it only hands the model to
                    // the listener once the permission is granted.
                    listener.onRoomOpened(model)
                } else {
                    // The request has no callback here, so onRoomOpened is not called after the
                    // user grants access; they have to tap again.
                    resultCalendarPermission.launchPermissionRequest()
                }
            },
            modifier = Modifier
                .weight(1f)
                .height(dimensionResource(id = R.dimen.size_40)),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_10)),
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
            content = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_calendar_add_copy),
                        contentDescription = null,
                        modifier = Modifier.size(
                            height = dimensionResource(id = R.dimen.size_20),
                            width = dimensionResource(id = R.dimen.size_22))
                    )
                    // The label switches between the saved and add strings from
                    // model.isAddedToCalendar, so it only changes after the caller supplies an
                    // updated model.
                    SizedStandardText(
                        modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_10)),
                        text = stringResource(id = if (model.isAddedToCalendar) R.string.saved_to_calendar else R.string.add_to_calendar),
                        font = R.font.avenir_demi,
                        size = R.dimen.text_size_12,
                        color = MaterialTheme.colors.onPrimary
                    )
                }
            })
        //notifications
        DefaultButton(
            onClick = {
                listener.onRoomMuted(model)
            },
            modifier = Modifier.size(dimensionResource(id = R.dimen.size_40)),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_10)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (model.isSubscribed) MaterialTheme.colors.onPrimary else MaterialTheme.colors.primary),
            contentPadding = PaddingValues(dimensionResource(id = R.dimen.margin_10)),
            content = {
                Image(
                    painter = painterResource(id = if (model.isSubscribed) R.drawable.ic_notify_bell else R.drawable.ic_notify_bell_off),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(id = R.dimen.size_20)),
                    colorFilter = ColorFilter.tint(if (model.isSubscribed) Color.Green else MaterialTheme.colors.onPrimary)
                )
            })
        // The third button forwards onRoomLeft with the model and uses the same size, shape and
        // padding as the notification button.
        DefaultButton(onClick = { listener.onRoomLeft(model) },
            modifier = Modifier.size(dimensionResource(id = R.dimen.size_40)),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_10)),
            contentPadding = PaddingValues(dimensionResource(id = R.dimen.margin_10)),
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
            content = {})
    }
}

/**
 * Card for one event. isModerator switches the layout: moderators get a compact calendar button at
 * the top end and no description or action row, while other users get the five-line description
 * and ActionButtonsContainer underneath.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun LiveEventView(
    event: SelroVioModel, listener: SelroVioListener, isModerator: Boolean = false, modifier: Modifier = Modifier) {
    val marginHor = dimensionResource(id = R.dimen.margin_10)
    val resultCalendarPermission = rememberPermissionState(permission = android.Manifest.permission.WRITE_CALENDAR)

    // The whole card is clickable with a ripple and forwards onEventClicked; the inner buttons and
    // the UsersList column handle their own clicks instead of passing them to the card.
    Box(modifier = modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_20)))
        .background(MaterialTheme.colors.surface)
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
            onClick = { listener.onEventClicked(event) })) {
        ConstraintLayout(modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = marginHor,
                top = marginHor,
                end = dimensionResource(id = R.dimen.margin_15),
                bottom = dimensionResource(id = R.dimen.margin_20))) {
            // All eight references are always created, even when their composables are skipped;
            // constraints that point at calendarRef are only used when isModerator is true, which
            // is exactly when that button is composed.
            val (iconRef, topicRef, dateRef, feedRef, descriptionRef, usersRef, calendarRef, actionsRef) = createRefs()

            RemoteImage(
                event.iconUrl,
                Modifier
                    .size(dimensionResource(id = R.dimen.size_30))
                    .clip(RoundedCornerShape(50))
                    .constrainAs(iconRef) {
                        // Linking the icon's top and bottom to the date pill centres the icon
                        // vertically on that pill.
                        top.linkTo(dateRef.top)
                        bottom.linkTo(dateRef.bottom)
                        start.linkTo(parent.start)
                    },
                contentDescription = null)

            //calendar button for the moderator
            if (isModerator) {
                // Same permission gate as in ActionButtonsContainer, shown as an icon-only square
                // pinned to the top-end corner.
                DefaultButton(
                    onClick = {
                        if (resultCalendarPermission.status.isGranted) {
                            listener.onRoomOpened(event)
                        } else {
                            resultCalendarPermission.launchPermissionRequest()
                        }
                    },
                    modifier = Modifier
                        .constrainAs(calendarRef) {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                        }
                        .size(dimensionResource(id = R.dimen.size_40)),
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_10)),
                    colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
                    content = {
                        Image(
                            painter = painterResource(id = R.drawable.ic_calendar_add_copy),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(id = R.dimen.size_20))
                        )
                    })
            }

            //event date
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(MaterialTheme.colors.primary)
                    .padding(horizontal = marginHor)
                    .constrainAs(dateRef) {
                        top.linkTo(parent.top)
                        // The date pill starts marginHor after the icon's end, so it shifts if the
                        // icon size changes.
                        start.linkTo(iconRef.end, marginHor)
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = R.drawable.ic_calendar_grey),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(id = R.dimen.size_10))
                )
                // The date string is formatted by listener.getEventDate, not here.
                SizedStandardText(
                    modifier = Modifier.padding(start = marginHor),
                    text = listener.getEventDate(event),
                    font = R.font.avenir_demi,
                    size = R.dimen.text_size_12,
                    color = MaterialTheme.colors.onPrimary
                )
            }

            Column(
                modifier = Modifier
                    .padding(vertical = dimensionResource(id = R.dimen.margin_5))
                    .constrainAs(topicRef) {
                        // The topic sits below the date pill and is left-aligned with the icon;
                        // fillToConstraints makes its width run to the calendar button (moderator)
                        // or to the parent end, so the single line cuts off before the button.
                        top.linkTo(dateRef.bottom)
                        start.linkTo(iconRef.start)
                        if (isModerator) {
                            end.linkTo(calendarRef.start, marginHor)
                        } else {
                            end.linkTo(parent.end)
                        }
                        width = Dimension.fillToConstraints
                    },
                verticalArrangement = Arrangement.Center) {
                // A null topic is shown as empty text rather than removing the row, so the layout
                // below keeps its position.
                SizedStandardText(
                    text = event.topic ?: "",
                    font = R.font.avenir_bold,
                    size = R.dimen.text_size_18,
                    color = MaterialTheme.colors.onSurface,
                    maxLines = 1
                )
            }

            val eventName = event.feed?.name
            // The feed button only appears for a non-empty feed name; for moderators without one,
            // the Spacer below takes the same size_20 height at feedRef so the participant strip
            // sits at the same height either way.
            if (!eventName.isNullOrEmpty()) {
                DefaultButton(
                    onClick = { listener.onEventClicked(event) },
                    modifier = Modifier
                        .height(dimensionResource(id = R.dimen.size_20))
                        .constrainAs(feedRef) {
                            top.linkTo(topicRef.bottom, marginHor)
                            start.linkTo(iconRef.start)
                        },
                    colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface),
                    content = {
                        Text(
                            text = eventName,
                            modifier = Modifier.padding(horizontal = marginHor))
                    })
            } else if (isModerator) {
                //keeps the place of the feed button
                Spacer(modifier = Modifier
                    .height(dimensionResource(id = R.dimen.size_20))
                    .constrainAs(feedRef) {
                        top.linkTo(topicRef.bottom, marginHor)
                        start.linkTo(iconRef.start)
                    })
            }

            UsersList(
                model = event,
                modifier = Modifier.constrainAs(usersRef) {
                    // This condition must match the branches above: feedRef only has a composable
                    // when the feed name is non-empty or the viewer is a moderator, and otherwise
                    // the strip attaches to the topic.
                    top.linkTo(if (!eventName.isNullOrEmpty() || isModerator) feedRef.bottom else topicRef.bottom)
                    start.linkTo(parent.start)
                    // For moderators the strip ends at the calendar button, so avatars never run
                    // under it.
                    end.linkTo(if (isModerator) calendarRef.start else parent.end)
                },
                onShowMore = { listener.onEventClicked(event) })

            if (!isModerator) {
                // Keying both remembers on topicDescription means a new description resets the
                // text to its full form and clears the truncated flag, so it is measured again.
                var description by remember(event.topicDescription) { mutableStateOf(event.topicDescription ?: "") }
                var isTruncated by remember(event.topicDescription) { mutableStateOf(false) }
                // The suffix is resolved outside the layout callback because stringResource can
                // only be called during composition.
                val morePrefix = stringResource(R.string.more_prefix)
                StandardText(
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.margin_5))
                        .constrainAs(descriptionRef) {
                            top.linkTo(usersRef.bottom, marginHor)
                            start.linkTo(iconRef.start)
                        },
                    text = description,
                    font = R.font.avenir_medium,
                    size = R.dimen.text_size_14,
                    color = R.color.grey4,
                    maxLines = 5,
                    onTextLayout = { result ->
                        //cut the overflowing description and end it with the "more" text
                        if (!isTruncated && result.hasVisualOverflow) {
                            // visibleEnd gives the character index where the last visible line
                            // ends. For example, if that is 200 and morePrefix is 6 characters,
                            // the first 194 characters of the original description are kept and
                            // the prefix is appended; coerceAtLeast(0) stops take getting a
                            // negative count when the visible text is shorter than the prefix.
                            val lastIndex = result.getLineEnd(result.lineCount - 1, visibleEnd = true)
                            description = (event.topicDescription ?: "")
                                .take((lastIndex - morePrefix.length).coerceAtLeast(0)) + morePrefix
                            // The flag limits the cut to one pass per description; changing
                            // description starts another layout, and without the flag each pass
                            // could shorten the text again.
                            isTruncated = true
                        }
                    }
                )
                // The action row is centred under the description across the full width, so its
                // top depends on how many description lines were shown.
                ActionButtonsContainer(
                    modifier = Modifier.constrainAs(actionsRef) {
                        top.linkTo(descriptionRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    model = event,
                    listener = listener)
            }
        }
    }
}

/**
 * A size_50 box padded by margin_10 on each side, so the black circle holding the count is smaller
 * than the box, while the box keeps roughly the same footprint as an avatar slot.
 */
@Composable
fun OtherParticipantsComponent(participantsCount: Int){
    Box(modifier = Modifier
        .size(dimensionResource(id = R.dimen.size_50))
        .padding(dimensionResource(id = R.dimen.margin_10))
        .clip(RoundedCornerShape(50))
        .background(Color.Black)){
        StandardText(
            modifier = Modifier.align(Alignment.Center),
            text = participantsCount.toString(),
            font = R.font.avenir_bold,
            size = R.dimen.text_size_12,
            color = R.color.white
        )
    }
}

/**
 * Each slot is size_55 wide, which matches the 55 dp divisor UsersList uses to count how many
 * slots fit. A moderator gets a label under the avatar: "host" at index 0 of the shown list,
 * "cohost" at any other index.
 */
@Composable
private fun UserComponent(user: ConvoUserModel, index:Int) {
    //avatar
    Box(modifier = Modifier
        .width(dimensionResource(id = R.dimen.size_55))
        .height(dimensionResource(id = R.dimen.size_40))
        ){
        RemoteImage(
            user.profileImageUrl,
            Modifier
                .align(Alignment.Center)
                .size(dimensionResource(id = R.dimen.size_30))
                .clip(RoundedCornerShape(50)))
        if (user.isModerator) {
            //show host/co-host
            StringResStandardText(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_5))
                    .clip(RoundedCornerShape(50))
                    .background(colorResource(id = R.color.black_alpha_80)),
                textRes = if (index == 0) {
                    R.string.host
                } else {
                    R.string.cohost
                },
                font = R.font.avenir_medium,
                size = R.dimen.text_size_10,
                color = R.color.white,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
private fun UsersList(model: SelroVioModel, modifier: Modifier= Modifier, onShowMore: (convoId:String?) -> Unit = {}){
    // Participants are ordered by ascending priority, so the first slot, the one labelled host, is
    // the lowest priority value; a null map gives an empty list.
    val users = model.participants?.values?.sortedBy { it.priority } ?: arrayListOf()
    if (users.isNotEmpty()) {
        // Names are joined with the default ", " separator, and a null userName adds an empty
        // entry rather than being skipped.
        val userNames = users.joinToString(transform = { it.userName.orEmpty() })
        //number of avatars that fit in the row, measured once
        var participantsCount by remember { mutableStateOf(-1) }
        // The column passes the model's _id to onShowMore and has no visual indication; it gets a
        // fresh interaction source on every recomposition.
        Column(modifier = modifier.clickable(
            interactionSource = MutableInteractionSource(),
            indication = null,
            onClick = { onShowMore(model._id) })) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        if (participantsCount == -1) {
                            // Row width in pixels divided by the pixel width of a 55 dp slot,
                            // rounded down. For example, a 1000 px row where 55 dp is 165 px gives
                            // 6 slots. The remember has no key and the check for -1 stops a second
                            // measurement, so later width or model changes keep the first count.
                            participantsCount = (coordinates.size.width / ScreenUtils.dpToPx(55f)).toInt()
                        }
                    },
                verticalAlignment = Alignment.CenterVertically) {
                // Nothing is drawn on the first frame (count still -1) or when not even one slot
                // fits (0).
                if (participantsCount > 0) {
                    val shownUsers = ArrayList<ConvoUserModel>()
                    // The map size equals users.size whenever participants is non-null, so this
                    // asks whether everyone fits in the slots.
                    if ((model.participants?.size ?: 0) > participantsCount) {
                        // When there are too many participants, the last slot is kept for the
                        // count bubble. For example, 8 participants with 4 slots show 3 avatars
                        // and a bubble reading 5; with a single slot, take(0) leaves only the
                        // bubble.
                        shownUsers.addAll(users.take(participantsCount - 1))
                        //placeholder for the "more participants" item
                        shownUsers.add(ConvoUserModel())
                    } else {
                        shownUsers.addAll(users)
                    }
                    // The placeholder added above is recognised by its empty userId; every other
                    // entry is drawn as an avatar.
                    shownUsers.forEachIndexed { index, user ->
                        if (user.userId.isNullOrEmpty()) { //more participants
                            // The number shown is the participant count minus the avatars drawn. For
                            // example, 10 participants and 6 slots show 5.
                            OtherParticipantsComponent(users.size - (participantsCount - 1))
                        } else {
                            // The index is the position among the shown users after sorting, which
                            // decides the host or cohost label.
                            UserComponent(user = user, index = index)
                        }
                    }
                }
            }
            // The full list of names is always shown on one line, including names whose avatars
            // were replaced by the count bubble.
            SizedStandardText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(id = R.dimen.margin_2)),
                text = userNames,
                font = R.font.avenir_demi,
                size = R.dimen.text_size_10,
                color = MaterialTheme.colors.onSurface,
                maxLines = 1
            )
        }
    } else {
        // An empty participant list still places a Spacer with the caller's modifier, so the
        // usersRef constraints in LiveEventView still have something to attach to.
        Spacer(modifier= modifier)
    }
}
