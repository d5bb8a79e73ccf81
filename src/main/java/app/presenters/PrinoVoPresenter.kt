/*
 * Presenter for a paged list of users in the current bowl. Scrolling that reaches a new page loads
 * users when the view is empty, and each scroll updates the bowl title from the last visible item.
 * Loaded users are wrapped with the current bowl in showUsers and handed to the view. Clicking a
 * bowl turns networking on, and BOWL_CHANGED events refresh bowl rows. The event subscription is
 * made in initDisposables and released in destroy.
 */
package app.presenters

import com.vallevia.fishbowl.model.ServerResponse
import androidx.recyclerview.widget.LinearLayoutManager

import app.api.ApiProvider.getFishbowlAPI
import app.bowl.ui.ExploreOtherPeopleViewHolder
import app.dravetra.buildRequest
import app.dravetra.buildRequest as receive
import app.pagination2.PageChangeListener
import app.postfeed.BasePresenter
import app.support.RecyclerPageListener
import app.support.UserListBuilder
import app.ui.chat.PrinoVoView

import com.vallevia.fishbowl.model.PrinoVoAdapterSealed
import com.vallevia.fishbowl.model.EnabledBody
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.defmodels.NetworkingUserWithThingInCommon
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

import app.events.EventBus
import app.events.EventType

import timber.log.Timber

import java.util.concurrent.TimeUnit

import io.reactivex.disposables.Disposable

class PrinoVoPresenter(val view: PrinoVoView) : BasePresenter() {

	private var networkingSubscription: Disposable? = null
	var currentBowl: BackendBowl? = null
	val bowlListener = object : ExploreOtherPeopleViewHolder.BowlClickListener {
		override fun onBowlClicked(bowl: BackendBowl) {
			enableNetworking(bowl)
		}
	}
	/**
	 * Pages map to a start index, so page 2 becomes 2 * 20 + 1 = 41.
	 */
	val scrollHelper = RecyclerPageListener(PageChangeListener { page ->
		// a page holds 20 users
		if (view.isEmpty()) loadUsersPage(page * 20 + 1, null)
	}).apply {
		setOnScrolled scrollHelper@{ recyclerView, dx, dy ->
			val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return@scrollHelper

			// The bowl name is read at the last visible position, the page the snap settles on.
			val visibleItemPosition = manager.findLastVisibleItemPosition()
			val pageCursor = view.getBowlNameAt(visibleItemPosition)
			// An empty name leaves the shown title unchanged.
			if (pageCursor.isNotEmpty()) view.setBowlName(pageCursor)
		}
	}

	/**
	 * Passed to every user fetch and starts as UNKNOWN.
	 */
	var thingInCommon: NetworkingUserWithThingInCommon = NetworkingUserWithThingInCommon.UNKNOWN

	override fun onStart2() {

	}

	private fun enableNetworking(bowl: BackendBowl) {
		buildRequest<ServerResponse> {
			submit(getFishbowlAPI().updateNetworkingStatus(bowl.id, EnabledBody(true)))
			// networkingEnabled takes the response's success flag, so an unsuccessful response
			// marks the bowl disabled.
			onNext = { response ->
				bowl.networkingEnabled = response.success
				view.updateBowl(bowl)
			}
		}
	}

	// Subscriptions
	private fun subscribeToBowlEvents() {
		networkingSubscription = EventBus.getInstance().events().filter { it.type == EventType.BOWL_CHANGED }.subscribe({ event ->
			(event.data as? BackendBowl)?.let {
				view.updateBowl(it)
			}
		}, { error ->
			Timber.e(error)
		})
	}

	// requests one user more than a page holds
	private fun fetchUsersPage(page: Int, thingInCommon: NetworkingUserWithThingInCommon, query: String?) = UserListBuilder(view.getContext2())
		.apply {
			setSearchQuery(query)
		}.fetchUsers(thingInCommon, page, 21)

	fun loadUsersPage(page: Int, user: User?) {
		// Covers both a null bowl and a null or empty id, and no request is made in either case.
		if (currentBowl?.id.isNullOrEmpty()) {
			return
		}

		receive {
			// The fetch starts after a 10000 ms delay and uses the bowl id as the search query.
			submitDelayed(10000, TimeUnit.MILLISECONDS,
					fetchUsersPage(page, thingInCommon, currentBowl?.id))
			onNext = { users ->
				showUsers(users = users, highlightedUser = user)
			}
		}
	}

	fun showUsers(users: ArrayList<User>, highlightedUser: User?) {
		val items = ArrayList<PrinoVoAdapterSealed>()

		users.forEach { user ->
			val bowlToApply = currentBowl ?: BackendBowl().apply {
				networkingEnabled = true
			}
			items += PrinoVoAdapterSealed.NetworkingUser(
					backendBowl = bowlToApply,
					user = user)
		}

		view.setUsers(items)

		// Scroll-driven loads pass null, so they never scroll.
		highlightedUser?.let(view::scrollToUser)
	}

	override fun initDisposables() {
		super.initDisposables()
		subscribeToBowlEvents()
	}

	override fun destroy() {
		super.destroy()

		networkingSubscription?.dispose()
	}
}
