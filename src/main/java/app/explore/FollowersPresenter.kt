/*
 * Shows the current user's followers or followed profiles in pages of 20, lets each row be
 * followed or unfollowed, and opens a swipe screen over the loaded people. `type` picks the
 * source: 0 means followers, and any other value, null included, means following. The lazy pager
 * calls loadPage with the stored query and an offset of page times 20. The view's list is replaced
 * on the first page and extended on later ones. toggleFollow changes the same User object the row
 * holds and then redraws that row.
 */
package app.explore

import android.os.Bundle
import app.api.ApiProvider
import app.bowl.ui.FollowerClickListener
import app.dravetra.buildRequest
import app.navigation.Navigator
import app.pagination2.PageChangeListener
import app.pagination2.PageScrollListener
import app.postfeed.BasePresenter
import app.support.NetworkingCache
import app.ui.callback.FollowerListView
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PrinoVoAdapterSealed
import com.vallevia.fishbowl.model.LabelModel
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.defmodels.NetworkingUserWithThingInCommon
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.ui.FollowerModel
import com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity
import app.list.SerializableBase
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType

class FollowersPresenter(val view: FollowerListView) : BasePresenter() {

    val pager by lazy {
        PageScrollListener(object : PageChangeListener {
            // A null query is sent as an empty string, and page 2 asks for offset 40.
            override fun onLoadMore(page: Int) = loadPage(query ?: "", page * 20)
        })
    }

    var type : Int? = null
    var query : String? = null

    override fun onStart2() {
    }

    val itemListener by lazy {
        object : FollowerClickListener {
            override fun onFollowerClick(item: FollowerModel, position: Int) {
                toggleFollow(item.user, position)
            }
            override fun onItemAt(item: FollowerModel, position: Int) {
                openExplorePeople(item.user)
            }
        }
    }

    /**
     * The query is stored before the request, so later pager calls reuse it; calling with the
     * defaults reloads the current query from the start.
     */
    fun loadPage(searchQuery: String? = query, offset : Int = 0) {
        if (query != searchQuery) {
            query = searchQuery
        }

        // type 1 and a null type both land in the else branch and load followed profiles.
        val observable = when (type) {
            0 -> ApiProvider.getFishbowlAPI().getFollowers(searchQuery, offset, 20)
            else -> ApiProvider.getFishbowlAPI().getFollowingProfiles(getCurrentUser()?.userId, searchQuery, offset, 20)
        }

        buildRequest<ArrayList<User>> {
            submit(observable)

            setOnNext {
                view.setFollowersLoading(false)
                // An empty first page shows a single label row in place of people and marks the
                // list as ended.
                if (it.isEmpty() && offset == 0) {
                    val labelTextFollowers = when (type) {
                        0 -> R.string.you_currently_have_no_followers
                        1 -> R.string.you_are_not_following_anyone
                        else -> -1
                    }
                    val modelList: MutableList<SerializableBase> = ArrayList()
                    modelList.add(LabelModel().apply {
                        textResId = labelTextFollowers
                        textSizeResId = R.dimen.text_size_16
                        textColorResId = R.color.grey4
                        styleResId = R.style.text_medium
                        paddingTop = R.dimen.margin_10
                        paddingStart = R.dimen.margin_10
                        paddingEnd = R.dimen.margin_10
                    })
                    view.setFollowerList(modelList, true)
                } else if (offset == 0) {
                    val modelList: MutableList<FollowerModel> = it.map { user -> FollowerModel(user) }.toMutableList()
                    // A page shorter than 20 tells the view no more pages follow; for example, 13
                    // results gives true.
                    view.setFollowerList(modelList, modelList.size < 20)
                } else {
                    val modelList = it.map { user -> FollowerModel(user) }.toMutableList()
                    view.appendFollowers(modelList, modelList.size < 20)
                }
            }

            setOnError { _, _ ->
                view.setFollowersLoading(false)
            }
        }
    }

    fun toggleFollow(user: User, position: Int) {
        // The sheet is locked while the request runs and unlocked in both the success and error
        // paths.
        view.toggleLockedUserSheet(true)
        val observable = if (user.isFollowed) {
            ApiProvider.getFishbowlAPI().unfollowUser(user.userId)
        } else {
            ApiProvider.getFishbowlAPI().followUser(user.userId)
        }

        buildRequest<ServerResponse> {
            submit(observable)

            setOnNext {
                view.toggleLockedUserSheet(false)
                // Only a successful response flips the flag and moves the count by one, so a
                // failed call leaves the user unchanged.
                if (it.success) {
                    user.isFollowed = !user.isFollowed
                    if (user.isFollowed) {
                        // The bus events let other listeners adjust their follower counts without
                        // reloading.
                        user.numberOfFollowers++
                        EventBus.instance.post(BusEvent(EventType.FOLLOWERS_INCREMENT))
                    } else {
                        user.numberOfFollowers--
                        EventBus.instance.post(BusEvent(EventType.FOLLOWERS_DECREMENT))
                    }
                    // A fresh model for the same position is sent so that row redraws with the new
                    // state.
                    view.updateFollower(FollowerModel(user), position)
                }
            }

            setOnError { _, _ ->
                view.toggleLockedUserSheet(false)
            }
        }
    }

    private fun openExplorePeople(user: User) {
        // The shared cache is refilled with only FollowerModel rows, which leaves out label rows,
        // and it is filled before the activity starts.
        NetworkingCache.bowlAdapterItems.clear()
        NetworkingCache.bowlAdapterItems.addAll(view.getFollowers().filterIsInstance<FollowerModel>()
                .map { model -> PrinoVoAdapterSealed.NetworkingUser(BackendBowl().also { it.networkingEnabled = true }, model.user) })
        Navigator.getInstance().startActivity6(ExplorePeopleSwipeActivity::class.java, Bundle().apply {
            putSerializable("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_user", user)
            // This extra follows the same type rule as loadPage: 0 sends FOLLOWERS and any other
            // value sends FOLLOWING.
            putSerializable("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_explore_people_type",
                    if (type == 0) NetworkingUserWithThingInCommon.FOLLOWERS else NetworkingUserWithThingInCommon.FOLLOWING)
        })
    }
}
