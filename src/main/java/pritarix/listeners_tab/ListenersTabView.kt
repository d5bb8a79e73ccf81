/*
 * Draws the room-listeners tab as a plain Column driven by two LiveData values from the view
 * model: the item list and the selected tab index. Each UiModel is drawn by its runtime type as a
 * section label, a listener row, a conversation-user row or a shimmer placeholder. Tapping a row
 * calls openNetworking with that row's user. The message icon passes a Function0 action object to
 * clickable, and that object starts a thread through the view model. After the items, tab 0 adds a
 * button that calls openRoomListeners, and tab 1 attaches a paging handler to the caller's scroll
 * state.
 */
package pritarix.listeners_tab

import pritarix.listeners_tab.RoomListenersViewModel as ListenersTabViewModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.autoSizeWithDensity
import com.vallevia.fishbowl.model.ui.ConvoUserUiModel
import com.vallevia.fishbowl.model.ui.ListenerModel
import com.vallevia.fishbowl.model.ui.SectionLabelModel
import com.vallevia.fishbowl.model.ui.ShimmerModel
import com.vallevia.fishbowl.model.ui.UiModel
import com.vallevia.fishbowl.ui.activities.onboarding.components.StandardButton
import app.ui.components.AutoSizeText
import app.ui.components.ListLabelText as ListenerLabelText
import app.ui.components.PagingHandler as PaginatedList
import app.ui.components.SimpleUserComponent
import app.util.convoUserToUser as toUser
import app.ui.shimmers.ListenerShimmer as ShimmerItem

/**
 * The Column has no scroll modifier of its own, so verticalScrollState is only read on tab 1,
 * where the paging handler uses it.
 */
@Composable
fun ListenersTabView(
	viewModel: ListenersTabViewModel,
	verticalScrollState: ScrollState
) {
	// Until the LiveData emits, the list starts empty, so no rows are drawn and the tab-1 paging
	// callback skips its request.
	val uiModels: List<UiModel> by viewModel.items.observeAsState(emptyList())
	// The default of 0 means the see-all button shows before the real tab index arrives.
	val selectedTab: Int by viewModel.selectedTabState.observeAsState(0)

	//List
	MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else MaterialTheme.colorScheme) {
	// The outer padding and the spacing between items both use margin_10, so the first item's
	// inset matches the gap between rows.
	Column(
		modifier = Modifier.fillMaxSize().padding(
			vertical = dimensionResource(R.dimen.margin_10),
			horizontal = dimensionResource(R.dimen.margin_10)),
		verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_10))) {

		// The Column composes every item on each recomposition, and any UiModel type not listed
		// below falls to the empty else branch and draws nothing.
		uiModels.forEachIndexed { _, uiModel ->
			when (uiModel) {
				is SectionLabelModel -> {
					ListenerLabelText(text = uiModel.text, modifier = Modifier.padding(
						top = dimensionResource(R.dimen.margin_10),
						start = dimensionResource(R.dimen.margin_20),
						end = dimensionResource(R.dimen.margin_20)))
				}

				is ListenerModel -> {
					// Clip comes before background so the fill follows the rounded corners,
					// and clickable comes last so the ripple stays inside the clipped shape.
					SimpleUserComponent(
						modifier = Modifier
							.padding(horizontal = dimensionResource(R.dimen.margin_10))
							.clip(RoundedCornerShape(dimensionResource(R.dimen.size_20)))
							.background(androidx.compose.material.MaterialTheme.colors.surface)
							.clickable { viewModel.openNetworking(uiModel.user) },
						user = uiModel.user,
						button = {
							Image(painter = painterResource(R.drawable.ic_dm_user),
								contentDescription = "Send message",
								modifier = Modifier
									.wrapContentSize()
									.clickable(onClick = ListenerSendMessageAction(viewModel, uiModel))
									.padding(dimensionResource(R.dimen.margin_5)))
						})
				}

				is ConvoUserUiModel -> {
					// The user is converted once, so the row click and the message action below
					// both get the same User instance.
					val user = uiModel.convoUser.toUser()
					// Unlike the listener row, this one has no horizontal padding before the clip,
					// so it fills the Column's full inner width.
					SimpleUserComponent(
						modifier = Modifier
							.clip(RoundedCornerShape(dimensionResource(R.dimen.size_20)))
							.background(MaterialTheme.colorScheme.surface)
							.clickable { viewModel.openNetworking(user) },
						user = user,
						button = {
							Image(painter = painterResource(R.drawable.ic_dm_user),
								contentDescription = "Send message",
								colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
								modifier = Modifier
									.wrapContentSize()
									.clickable(onClick = ConvoUserSendMessageAction(viewModel, user))
									.padding(dimensionResource(R.dimen.margin_5)))
						})
				}

				is ShimmerModel -> {
					// A placeholder row with no data and no click handling.
					ShimmerItem()
				}

				else -> {
				}
			}
		}

		// Tab 0 is the only case that shows the see-all button, and any index other than 0 or 1
		// shows neither the button nor paging.
		if ((selectedTab == 0)) {
			//See all button
			StandardButton(
				modifier = Modifier.fillMaxWidth().padding(
					vertical = dimensionResource(R.dimen.margin_30),
					horizontal = dimensionResource(R.dimen.margin_40)),
				colors = ButtonDefaults.buttonColors(
					containerColor = MaterialTheme.colorScheme.surface,
					contentColor = MaterialTheme.colorScheme.onSurface),
				shape = RoundedCornerShape(dimensionResource(R.dimen.margin_10)),
				onClick = { viewModel.openRoomListeners() },
				content = {
					AutoSizeText(
						text = stringResource(R.string.see_all_listeners),
						color = MaterialTheme.colorScheme.primary,
						modifier = Modifier.padding(vertical = dimensionResource(R.dimen.margin_4)),
						size = autoSizeWithDensity(
							*intArrayOf(
								R.dimen.text_size_18, R.dimen.text_size_18, R.dimen.text_size_17,
								R.dimen.text_size_17
							)
						))
				})
		}

		// Pagination is wired only on tab 1, so the other tabs never ask the view model for more
		// pages.
		if ((selectedTab == 1)) {
			// Load the next page once the list has content
			PaginatedList(verticalScrollState) {
				if (uiModels.isNotEmpty()) {
					// This runs each time the paging handler fires its callback while items are
					// present.
					viewModel.loadNextPageIfNeeded()
				}
			}
		}
	}
}
}
