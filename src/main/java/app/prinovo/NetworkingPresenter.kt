/*
 * Drives a networking list. onModelBound picks a banner request by view type, and loadUsers fills
 * the users field once. buildAdapterItems turns those users into user, other-users and split rows.
 * The scroll listener maps the first visible row back to a model in users to set the title.
 * Between onStart and onStop a bus subscription forwards changed bowls to the view. A join that
 * succeeds, or fails with already-joined, registers the bowl locally and posts a join event.
 */
package app.prinovo

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiProvider
import app.api.ErrorHandlingObserver
import app.base.BaseModel
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PrinoVoAdapterSealed
import com.vallevia.fishbowl.model.NetworkingUsersModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.tracking.events.BowlEvent
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import session.UserSessionManager
import app.util.getCurrentUser
import app.util.isReadOnlyUser
import views.NetworkingView

class NetworkingPresenter(val view: NetworkingView) : BaseModel() {
    /**
     * Made in onStart and disposed in onStop; each onStart replaces it.
     */
    private var subscription: Disposable? = null

    // Shows the name of the bowl at the first visible position while scrolling
    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val lm = recyclerView.layoutManager

            // Other layout managers are ignored. When no row is visible the position is -1, which
            // no range in findBowlName matches, so the title stays as it was.
            if (lm is LinearLayoutManager) {
                val firstVisibleItemDataPosition = lm.findFirstVisibleItemPosition()

                val bowlName = findBowlName(firstVisibleItemDataPosition)

                if (bowlName.isNotEmpty()) {
                    view.setTitle(bowlName)
                }
            }
        }
    }
    /**
     * Filled by loadUsers; read both to build rows and to map scroll positions back to models.
     */
    private var users: ArrayList<NetworkingUsersModel> = ArrayList()

    private fun buildAdapterItems(models: ArrayList<NetworkingUsersModel>): ArrayList<PrinoVoAdapterSealed> {
        val items = ArrayList<PrinoVoAdapterSealed>()

        models.forEachIndexed { index, model ->
            val bowl = resolveBowl(model)

            // The resolved bowl is written back into the model, so later reads of its bowl see it.
            model.bowl = bowl

            model.users?.forEach {
                items.add(PrinoVoAdapterSealed.NetworkingUser(bowl, it))
            }

            // The other-users row is added only for a current user who is not read-only and whose
            // company is verified; with no current user none is added.
            if (getCurrentUser()?.let {
                        !it.isReadOnlyUser() && !it.isCompanyUnverified
                    } == true) {
                items.add(createOtherUsersItem(bowl, model))
            }

            // Splits go only between groups, so three models give two split rows.
            if (index != models.size - 1) {
                items.add(PrinoVoAdapterSealed.SplitModel(bowl))
            }
        }

        return items
    }

    private fun loadUsers(observable: Observable<ArrayList<NetworkingUsersModel>>) {
        // After a non-empty result, any later call does nothing, even with another observable. An
        // empty result lets a later call fetch again.
        if (users.isNotEmpty()) {
            return
        }
        view.setProgressVisible(true)
        subscribe(observable, ErrorHandlingObserver<ArrayList<NetworkingUsersModel>>({
            if (it != null) {
                users.addAll(it)
            }
        }, {
            view.setProgressVisible(false)
            val items = buildAdapterItems(users)

            if (items.isNotEmpty()) {
                view.showNetworkingUsers(items)
            } else {
                view.showEmptyState()
            }
        }, { _, _ ->
            view.setProgressVisible(false)
            // Users appended before the failure stay in the list, so later loads are skipped.
            view.showEmptyState()
        }, false))
    }

    /**
     * Falls back from the model's own bowl to the session bowl of the same name, then to a new
     * BackendBowl.
     */
    private fun resolveBowl(model: NetworkingUsersModel?) = model?.bowl
            ?: UserSessionManager.getInstance().getBowlByName(model?.bowlName) ?: BackendBowl()

    // Finds the bowl whose users cover the given adapter position and shows its header
    private fun findBowlName(position: Int): String {
        var positionCounter = 0

        users.forEachIndexed { index, model ->
            val startCount = if (index == 0) {
                0
            } else {
                users[index - 1].users?.size ?: 0
            }

            val sumPosition = positionCounter + (model.users?.run { 1 + size } ?: 0)

            if (startCount <= position && position < sumPosition) {
                view.onModelUpdated(model)
                return model.bowlName ?: ""
            }

            positionCounter = sumPosition
        }

        return ""
    }

    private fun createOtherUsersItem(bowl: BackendBowl, model: NetworkingUsersModel): PrinoVoAdapterSealed {
        val otherUsers = ArrayList<User>()
        val users = model.users ?: ArrayList()
        val randomUpperBound = if (users.size < 3) users.size else 3
        for (i in 0 until randomUpperBound) {
            // Picks are made with replacement, so a user can appear twice. Five users give three
            // picks and two users give two; with none the loop does not run.
            otherUsers.add(users[(0 until users.size).random()])
        }

        return PrinoVoAdapterSealed.OtherNetworkingUsers(bowl, otherUsers)
    }

    /**
     * Saves the bowl in the session, tracks the join, adds it through
     * addBowlToCrowdsToByPassWaitlist, then posts BOWL_JOIN.
     */
    private fun joinBowl(bowl: BackendBowl) {
        UserSessionManager.getInstance().addOrUpdateBowl(bowl)
        BowlEvent.createJoinWithScreen(AnalyticsProperty.BOWL_JOIN, bowl, AnalyticsEvent.BOWL_POST_DETAILS).track()
        getCurrentUser()?.addBowlToCrowdsToByPassWaitlist(bowl)
        EventBus.get().post(BusEvent(EventType.BOWL_JOIN, bowl))
    }

    private fun requestJoinBowl(bowl: BackendBowl) {
        subscribe(ApiProvider.getFishbowlAPI().joinBowl(bowl.id), ErrorHandlingObserver<BackendBowl>(
            IgnoreBowlAction,
            { joinBowl(bowl) },
            { _, errors ->
                view.setProgressVisible(false)
                // An already-joined error registers the bowl as success does; other errors only
                // hide the progress.
                if (errors == FishbowlBackendErrors.HAS_ALREADY_JOINED_THIS_BOWL) {
                    joinBowl(bowl)
                }
            },
            false))
    }

    private fun observeBowlEvents() {
        subscription = EventBus.get().observe()
                .filter(BowlChangeFilter)
                .subscribe {
                    val b = it.data

                    if (b is BackendBowl) {
                        view.updateBowl(b)
                    }
                }
    }

    override fun onStart() {
        super.onStart()
        observeBowlEvents()
    }

    override fun onStop() {
        subscription?.dispose()
        super.onStop()
    }

    fun onModelBound(model: NetworkingUsersModel?) {
        // One less than the bowl's networking user total, so 10 gives 9, or 0 when the model or
        // bowl is null.
        val maxListIndex = model?.bowl?.let { it.numberOfNetworkingUsers - 1 } ?: 0
        view.setNetworkingCount(maxListIndex)

        val modelViewType = model?.viewHolderModelType
        // Type 26 with a model loads that model's banner by id, and 27 the consolidated banner;
        // any other type loads nothing.
        val observable: Observable<ArrayList<NetworkingUsersModel>>? = when {
            ((model != null) && (modelViewType == 26)) -> ApiProvider
                                        .getFishbowlAPI()
                                        .getNetworkingBanner(model.id)

            modelViewType == 27 -> ApiProvider
                    .getFishbowlAPI()
                    .getConsolidatedNetworkingBanner()

            else -> null
        }

        if (observable != null) {
            loadUsers(observable)
        }
    }

    fun showJoinDialog(context: Context, bowl: BackendBowl) {
        val dialogBuilder = MaterialDialog.Builder(context)
        dialogBuilder
                .content(R.string.join_this_bowl_to_network_with_members)
                .contentGravity(GravityEnum.CENTER)
                .positiveText(R.string.join_bowl)
                .negativeText(R.string.cancel)
                .onPositive { _, _ -> requestJoinBowl(bowl) }
                .build()
                .show()
    }

}
