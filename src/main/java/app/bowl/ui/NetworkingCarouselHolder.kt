/*
 * Shows a horizontal carousel of networking users inside a list, acting as the NetworkingView of
 * the NetworkingPresenter it creates. onBind derives a Prefs key and an analytics screen from the
 * model, then either shows the list, which asks the presenter to load users, or reports the row to
 * the expand listener. The presenter answers through showNetworkingUsers, setTitle and
 * setNetworkingCount. The arrow's rotation holds the toggle state and is mirrored in Prefs, so a
 * carousel the user hid is reported rather than shown on later binds.
 */
package app.bowl.ui

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import com.vallevia.fishbowl.R.id as ViewIds
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.PrinoVoAdapter
import app.prinovo.NetworkingPresenter
import app.navigation.Navigator
import app.support.EmptyPageListener
import app.support.NetworkingCache
import app.support.RecyclerPageListener
import app.util.ViewUtils
import app.util.isJoined
import app.util.isViewOnly
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PrinoVoAdapterSealed
import com.vallevia.fishbowl.model.NetworkingUsersModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.defmodels.NetworkingUserWithThingInCommon
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.tracking.base.AnalyticsEvent as TrackedEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder as EventParameters
import com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity
import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView
import app.base.BaseViewHolder
import views.NetworkingView
import app.prefs.Prefs
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder
import java.util.Locale

class NetworkingCarouselHolder(private val rootView: View) :
    BaseViewHolder<NetworkingPresenter, NetworkingUsersModel>(rootView), NetworkingView {

    /**
     * Prefs key for this carousel's hidden state, built in onBind; it also decides trackingSource.
     */
    private var carouselKey: String = ""
    /**
     * FEED or BOWL; it sets the screen on every analytics event and picks which NetworkingCache
     * collection is filled.
     */
    private var trackingSource: AnalyticsEvent = AnalyticsEvent.FEED
    private var mAdapter: PrinoVoAdapter? = null
    /**
     * Kept so a later showNetworkingUsers can remove it first, avoiding two swipe events per drag.
     */
    private var swipeScrollListener: RecyclerPageListener? = null
    /**
     * 0 means no saved hidden state. onExpandClicked stores this plus one, and it is only re-read
     * on bind.
     */
    private var savedExpandCount = 0
    private var expandListener: ((expand: Boolean, position: Int) -> Unit)? = null

    /**
     * Starts at 26 until onBind. Only 26 shows the count in the title, and only 27 attaches the
     * presenter's scroll listener.
     */
    private var viewHolderType: Int = 26

    override fun createPresenter(): NetworkingPresenter {
        return NetworkingPresenter(this)
    }

    override fun bindListeners() {
        rootView.findViewById<ImageView>(ViewIds.networking_arrow_iv).setOnClickListener { onExpandClicked(it) }
        rootView.findViewById<LinearLayout>(ViewIds.networking_header_ll).setOnClickListener { onFooterClicked(it) }
    }

    override fun onBind() {
        if (model != null) {
            viewHolderType = model?.viewHolderModelType ?: ViewHolderModelType.BOWL_NETWORKING_USERS
            // Bowl id 42 gives "networking_carousel42" and BOWL; no bowl gives
            // "networking_carouselconsolidated" and FEED.
            carouselKey = "networking_carousel" + (model?.bowl?.id ?: "consolidated")
            trackingSource =
                if (carouselKey.contains("consolidated")) AnalyticsEvent.FEED else AnalyticsEvent.BOWL
            // A nonzero saved count sends the row to the expand listener instead of showing the
            // list.
            savedExpandCount = Prefs.getInt(carouselKey, 0)
            restoreExpandState()
        } else {
            showEmptyState()
        }
    }

    fun setExpandListener(listener: ((Boolean, Int) -> Unit)) {
        expandListener = listener
    }

    /**
     * Here expand means hiding the carousel. True blanks the bowl name, puts the hint sentence in
     * the title and hides the list and networking_iv. False restores the name and count title and
     * shows the list.
     */
    fun setExpanded(expand: Boolean) {
        val networkingTextView = rootView.findViewById<TextView>(ViewIds.networking_title_tv)
        if (expand) {
            setTitle("")
            networkingTextView.text = buildHintText(context = networkingTextView.context)
        } else {
            setTitle(model?.bowlName ?: "")
            // One less than numberOfNetworkingUsers, or 0 when the bowl or its count is missing.
            setNetworkingCount(model?.bowl?.numberOfNetworkingUsers?.minus(1) ?: 0)
        }
        setUsersListVisible(!expand)
        val expandImageView = rootView.findViewById<ImageView>(ViewIds.networking_iv)
        ViewUtils.setVisible(expandImageView, !expand)
    }

    /**
     * Showing the list also calls presenter.onModelBound, so every reveal asks for users; hiding
     * makes no presenter call.
     */
    fun setUsersListVisible(visible: Boolean) {
        val recyclerView = rootView.findViewById<OrientationAwareRecyclerView>(ViewIds.networking_users_list_rv)
        ViewUtils.setVisible(recyclerView, visible)
        if (visible) {
            presenter?.onModelBound(model)
        }
    }

    // A rotation of 180 means the users list is hidden
    private fun onExpandClicked(view: View) {
        presenter?.onModelBound(model)
        // Rotation 0 means the list is showing, so this click hides it. A rotation other than 0 or
        // 180 gives expand false and then takes the else branch.
        val expand = view.rotation == 0f
        setExpanded(expand = expand)
        // Showing again removes the key so the next bind shows the list; hiding stores a nonzero
        // count.
        if (view.rotation == 180f) {
            Prefs.remove(carouselKey)
            view.rotation -= 180f
        } else {
            Prefs.putInt(carouselKey, savedExpandCount + 1)
            view.rotation += 180f
        }
        // The new rotation is passed: 180 after hiding, 0 after showing.
        trackExpandToggle(expand = view.rotation)
    }

    /**
     * Opens the bowl only while the list is hidden and isViewOnly is false.
     */
    private fun onFooterClicked(view: View) {
        val allowedToJoin = !isViewOnly

        if (rootView.findViewById<ImageView>(ViewIds.networking_arrow_iv).rotation == 180f && allowedToJoin) {
            Navigator.getInstance().openBowlWithDefaults(model?.bowl, false, false, intArrayOf(), false)
        }
    }

    /**
     * 180 sends "dismiss", anything else "expand". Locale.ENGLISH keeps the event names
     * independent of the device language.
     */
    private fun trackExpandToggle(expand: Float) {
        val expandText =
            (if (expand == 180f) AnalyticsProperty.DISMISS.name else AnalyticsProperty.EXPAND.name).lowercase(
                Locale.ENGLISH
            )
        val analyticsEventBuilder = TrackedEvent()
        analyticsEventBuilder.builder().setItemType(AnalyticsProperty.CAROUSEL_NETWORKING.name.lowercase(Locale.ENGLISH))
            .setScreen(trackingSource)
        val eventBuilder = analyticsEventBuilder.builder()
        addBowlToEvent(eventBuilder)
        analyticsEventBuilder.track(expandText)
    }

    private fun addBowlToEvent(
        eventBuilder: EventParameters
    ) {
        val bowl = model?.bowl
        // Feed events carry no bowl even when the model has one.
        if (bowl != null && trackingSource == AnalyticsEvent.BOWL) {
            eventBuilder.setBowl(bowl)
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        val shimmerLayout = rootView.findViewById<View>(ViewIds.progress_bar_layout_fl)
        ViewUtils.setVisible(shimmerLayout, visible)
    }

    override fun setTitle(name: String) {
        rootView.findViewById<TextView>(ViewIds.bowl_name_tv).text = name
        setBowlNameVisible(visible = name.isNotEmpty())
    }

    /**
     * With no adapter yet nothing changes. Otherwise the model's bowl is replaced, even with null,
     * and so is each item's bowl with a matching id, then the whole list redraws.
     */
    override fun updateBowl(bowl: BackendBowl?) {
        mAdapter?.let {
            model?.bowl = bowl
            it.items.forEach { item ->
                if (bowl != null && item.bowl.id == bowl.id) {
                    item.bowl = bowl
                }
            }
            it.notifyDataSetChanged()
        }
    }

    private fun setBowlNameVisible(visible: Boolean) {
        val bowlNameTextView = rootView.findViewById<TextView>(ViewIds.bowl_name_tv)
        ViewUtils.setVisible(bowlNameTextView, visible)
    }

    override fun onModelUpdated(model: NetworkingUsersModel) {
        this.model = model
    }

    /**
     * Each call builds a new adapter, so the list shows exactly these items. A user or bowl tap
     * opens the profile or bowl only if that item's bowl is joined. Otherwise the join dialog is
     * shown for the model's bowl, not the tapped one.
     */
    override fun showNetworkingUsers(networkingUsers: ArrayList<PrinoVoAdapterSealed>) {
        val recyclerView = rootView.findViewById<OrientationAwareRecyclerView>(ViewIds.networking_users_list_rv)
        storeNetworkingUsers(networkingUsers)
        recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false))
        this.mAdapter = PrinoVoAdapter()
        this.mAdapter?.items?.addAll(networkingUsers)
        this.mAdapter?.onUserClickListener = { bowl, user ->
            if (bowl != null && bowl.isJoined()) {
                sendProfileClickEvent()
                launchProfile(user, bowl)

            } else {
                model?.bowl?.let {
                    presenter?.showJoinDialog(recyclerView.context, it)
                }
            }
        }
        this.mAdapter?.onBowlClickListener = { bowl ->
            if (bowl != null && bowl.isJoined()) {
                Navigator.getInstance().openBowlWithDefaults(bowl, false, false, intArrayOf(), false)
            } else {
                model?.bowl?.let {
                    presenter?.showJoinDialog(recyclerView.context, it)
                }
            }
        }
        recyclerView.setAdapter(this.mAdapter)
        recyclerView.setHasFixedSize(true)

        // Collapsed networking holders also listen to the presenter's scroll events
        presenter?.scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        // Removing first keeps repeated calls from stacking the listener.
        if (viewHolderType == 27) {
            presenter?.scrollListener?.let { recyclerView.addOnScrollListener(it) }
        }

        swipeScrollListener?.let { recyclerView.removeOnScrollListener(it) }
        val scrollListener = RecyclerPageListener(EmptyPageListener())
        swipeScrollListener = scrollListener
        // Only entering the dragging state sends an event, so one drag sends one swipe however far
        // it scrolls.
        scrollListener.setOnScrollStateChanged { _, newState ->
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                sendSwipeEvent()
            }
        }

        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * NetworkingCache is shared and cleared on each call, so it holds only the latest carousel's
     * users. The feed keeps whole adapter items, while a bowl keeps the User of each
     * NetworkingUser under UNKNOWN.
     */
    private fun storeNetworkingUsers(networkingUsers: ArrayList<PrinoVoAdapterSealed>) {
        NetworkingCache.usersByThing.clear()
        NetworkingCache.bowlAdapterItems.clear()
        if (trackingSource == AnalyticsEvent.FEED) {
            NetworkingCache.bowlAdapterItems.addAll(networkingUsers)
        } else {
            NetworkingCache.usersByThing[NetworkingUserWithThingInCommon.UNKNOWN] =
                networkingUsers.filterIsInstance<PrinoVoAdapterSealed.NetworkingUser>().map { it.user } as ArrayList<User>
        }
    }

    private fun restoreExpandState() {
        if (savedExpandCount == 0) {
            setExpanded(expand = false)
        } else {
            showEmptyState()
        }
    }

    /**
     * With no listener set, nothing happens.
     */
    override fun showEmptyState() {
        expandListener?.invoke(true, position)
    }

    /**
     * A null networkingEnabled counts as disabled. Both texts get one less than
     * numberOfNetworkingUsers, so 5 shows as 4.
     */
    private fun buildHintText(context: Context): String {
        return if (model?.bowl?.networkingEnabled == true)
            context.getString(R.string.who_s_networking_in_enabled,
                model?.bowl?.name,
                model?.bowl?.numberOfNetworkingUsers?.minus(1)) else
            context.getString(R.string.who_s_networking_in_disabled,
                model?.bowl?.numberOfNetworkingUsers?.minus(1))
    }

    override fun setNetworkingCount(networkingCount: Int) {
        val titleView = rootView.findViewById<TextView>(ViewIds.networking_title_tv)
        // Type 26 with count 3 gives the uppercased networking_now text for 3. A count of 0 or
        // less, or another type, gives the plain text.
        titleView.text = if (networkingCount > 0 && viewHolderType == 26) {
            rootView.context.getString(R.string.networking_now, networkingCount).uppercase(
                Locale.ENGLISH)
        } else {
            rootView.context.getString(R.string.networking)
        }
    }

    override fun unbind() {

    }

    private fun launchProfile(user: User, bowl: BackendBowl) {
        val bundle = Bundle()
        // The user and bowl travel to ExplorePeopleSwipeActivity as serialized extras under these
        // keys.
        bundle.putSerializable("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_user", user)
        bundle.putSerializable("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_bowl", bowl)
        Navigator.getInstance().startActivity6(ExplorePeopleSwipeActivity::class.java, bundle)
    }

    private fun sendProfileClickEvent() {
        val bowl = model?.bowl
        // Sent only when the model has a bowl, and it always carries that bowl, whatever
        // trackingSource is.
        bowl?.let {
            val analyticsEventBuilder = TrackedEvent()
            analyticsEventBuilder.builder().setBowl(it).setScreen(trackingSource)
            analyticsEventBuilder.track(AnalyticsProperty.PROFILE_CLICK.name.lowercase(Locale.ENGLISH))
        }
    }

    private fun sendSwipeEvent() {
        // Same item type, screen and bowl rule as trackExpandToggle, named "swipe".
        val analyticsEventBuilder = TrackedEvent()
        analyticsEventBuilder.builder().setItemType(AnalyticsProperty.CAROUSEL_NETWORKING.name.lowercase(Locale.ENGLISH))
            .setScreen(trackingSource)
        val eventBuilder = analyticsEventBuilder.builder()
        addBowlToEvent(eventBuilder)
        analyticsEventBuilder.track(AnalyticsProperty.SWIPE.name.lowercase(Locale.ENGLISH))
    }
}
