package app.presenters

import android.os.Bundle
import app.api.ApiProvider
import app.dravetra.buildRequest as receive
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.support.NetworkingCache
import app.ui.chat.UserSelectionView
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.defmodels.NetworkingUserWithThingInCommon
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity
import com.vallevia.fishbowl.ui.activities.MutualItemsActivity
import io.reactivex.Observable

class ExplorePeoplePresenter(private val view : UserSelectionView) : BasePresenter(view) {

    var bowl: BackendBowl? = null
    private var commonType: NetworkingUserWithThingInCommon = NetworkingUserWithThingInCommon.BOWLS
    var fromExplore : Boolean? = false
    private var listEmpty = false

    val mutualItemsAction: (user: User, type: Int, userWithThingInCommon: NetworkingUserWithThingInCommon) -> Unit =
            { user, type, _ ->

                val bundle = Bundle()
                bundle.putString("com.vallevia.fishbowl.ui.activities.extra_id", user.userId)
                bundle.putInt("com.vallevia.fishbowl.ui.activities.mutual_items_type", type)
                Navigator.getInstance().startActivity6(MutualItemsActivity::class.java, bundle)
            }

    val userClickListener: (user: User, userWithThingInCommon: NetworkingUserWithThingInCommon) -> Unit =
            { user, _ ->

                val bundle = Bundle()
                bundle.putSerializable("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_explore_people_type", commonType)
                bundle.putSerializable("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_user", user)
                bundle.putSerializable("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_bowl", bowl)
                bundle.putBoolean("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_is_from_explore", fromExplore == true)
                Navigator.getInstance().startActivity6(ExplorePeopleSwipeActivity::class.java, bundle)
            }

    /**
     * Records whether the last page came back empty so the pager stops asking for more; a failed
     * request also counts as empty.
     */
    private fun showUsers(users: ArrayList<User>, firstPage: Boolean, ) {

        cacheUsers(users, firstPage)
        view.showSelectedUsers(users)
        listEmpty = users.isEmpty()
    }

    private fun cacheUsers(users: ArrayList<User>, firstPage: Boolean) {

        if (firstPage) {
            // The first page replaces the cached list for this type, so a reload drops earlier
            // pages.
            NetworkingCache.getUsersByThing()[commonType] = users
        } else {
            // Later pages append to the cached list; if nothing was cached for this type yet, the
            // page is shown but not cached.
            val cachedUsers = NetworkingCache.getUsersByThing()[commonType]
            cachedUsers?.addAll(users)
        }
    }

    private fun getObservable(offset: Int, limit: Int): Observable<ArrayList<User>> =
        if (bowl?.id.isNullOrEmpty()) {
            ApiProvider.getFishbowlAPI().getUsersWithCommonThings(commonType.type, offset, limit)
        } else {
            ApiProvider.getFishbowlAPI().getNetworkingUsersWithCommonThings(bowl?.id, commonType.type, offset, limit)
        }

    override fun onStart2() {
    }

    fun loadUsers(type: NetworkingUserWithThingInCommon, start: Int = 0) {

        // The first page of colleagues is loaded in a larger batch
        val count = if (type == NetworkingUserWithThingInCommon.COLLEAGUES && start == 0) {
            100
        } else {
            20
        }

        // Stored before the request so the cache key, the pager and the swipe screen all use the
        // type last asked for.
        commonType = type

        // Captured now because the callbacks run later and must know whether to replace or append.
        val firstPage = start == 0

        receive {

            submit(getObservable(start, count))

            onNext = {
                showUsers(it, firstPage)
            }
            // On failure an empty list is shown and cached, which also stops further paging.
            onError = { _, _ ->
                showUsers(ArrayList(), firstPage)
            }
        }
    }


    /**
     * The page number is passed straight through as the start offset, so 0 means a fresh first
     * page.
     */
    val pageRequestListener: (page: Int) -> Unit = { page ->

        if (!listEmpty) {
            loadUsers(commonType, page)
        }
    }
}
