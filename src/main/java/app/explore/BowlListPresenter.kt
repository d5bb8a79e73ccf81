/*
 * Builds the item list for the user's bowl screen from the data held in BowlRepository and sends
 * taps on those items to navigation, API calls and analytics. initDisposables subscribes to
 * FEEDS_FETCHED bus events. On each event it fetches suggested bowls if none are cached, otherwise
 * it rebuilds the rows straight away. rebuildItems reads displayMode to lay the bowls out either
 * as labelled list sections or as a single grid. The public listener fields open bowls, show
 * badges, switch the layout from a label, or join or follow a suggested bowl, then post the join
 * on the EventBus and track it.
 */
package app.explore

import app.list.SerializableBase
import android.content.Intent
import android.os.Bundle
import app.api.ApiProvider.getFishbowlAPI
import app.bowl.ui.BowlActionListener
import app.bowl.ui.BowlListener
import app.bowl.ui.SuggestedBowlListener
import app.dravetra.buildRequest as receive
import app.dialogs.VerifyEmailDialog
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.ui.bowlhelpers.BowlRepository
import app.tracking.events.BowlEvent
import app.tracking.events.ScreenEvent
import app.ui.callback.BowlItemView
import app.ui.holders.ItemCallback as ItemClickListener
import app.util.followOrJoinLabel
import app.util.isRequestToJoinMode
import app.util.showInCurrentActivity
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.EmptyViewHolderModel
import com.vallevia.fishbowl.model.LabelModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserBowlListModel
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.markBowlAsRead
import com.vallevia.fishbowl.model.ui.GridBowlModel
import com.vallevia.fishbowl.model.ui.GridModel
import com.vallevia.fishbowl.model.ui.SuggestedBowlModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.activities.BowlBadgesActivity
import io.reactivex.disposables.Disposable
import session.UserSessionManager
import timber.log.Timber
import app.util.isOwner
import app.ui.base.context

class BowlListPresenter(val view: BowlItemView) : BasePresenter(view) {

    /**
     * Set only in subscribeUserBowls, so initDisposables must run before destroy, which reads this
     * field.
     */
    private lateinit var userBowlsDisposable: Disposable

    // 0 shows the bowls as a list, any other value as a grid
    private var displayMode = 1

    fun setDisplayMode(displayMode: Int) {
        this.displayMode = displayMode
    }

    /**
     * Mode 0 reports the list screen; every other value, including the default 1, reports the grid
     * screen.
     */
    fun getAnalyticsScreen(): AnalyticsEvent {
        return if (displayMode == 0) AnalyticsEvent.MY_BOWL_LIST else AnalyticsEvent.MY_BOWL_GRID
    }

    override fun initDisposables() {
        super.initDisposables()
        subscribeUserBowls()
    }

    override fun destroy() {
        super.destroy()
        userBowlsDisposable.dispose()
    }

    override fun onStart2() {

    }

    /**
     * The icon shows on the label that switches layouts, which is why a label needs a non -1 icon
     * before labelClickListener reacts to it.
     */
    private fun getLabelModeIcon(): Int {
        return if (displayMode == 0) R.drawable.ic_group_grid else R.drawable.ic_combined_shape
    }

    fun rebuildItems() {
        val model: UserBowlListModel = BowlRepository.model
        // This sorts the shared repository list in place, ascending by pendingJoinRequests, so
        // other readers of BowlRepository.model see the new order too.
        model.myBowls.sortBy { it.pendingJoinRequests }
        val items = ArrayList<SerializableBase>()
        val companyBowls = ArrayList<BackendBowl>()
        val ownedBowls = ArrayList<BackendBowl>()
        val bowls = ArrayList<BackendBowl>()

        // A company bowl goes into the company group even if the user owns it, because the type
        // check comes before isOwner.
        for (bowl in model.myBowls) {
            if (bowl.type == User.FeedType.CompanyBowl) {
                companyBowls.add(bowl)
            } else if (bowl.isOwner) {
                ownedBowls.add(bowl)
            } else {
                bowls.add(bowl)
            }
        }
        if (displayMode == 0) {
            if (companyBowls.isNotEmpty()) {
                // With no attached context the label text is null and the row is still added.
                val textLabel = view.context?.resources?.getQuantityString(
                        R.plurals.company_bowl, companyBowls.size)
                items.add(createLabel(textLabel,
                        getLabelModeIcon(),
                        R.drawable.btn_bg_ripple_white_grey5_gradient_top_corners_20))
                items.addAll(companyBowls)
            }
            if (ownedBowls.isNotEmpty()) {
                val text = view.context?.getString(R.string.bowls_you_lead)
                // Only the first section shown gets the layout icon. For example, with no company
                // bowls, 2 owned and 3 others, the "bowls you lead" label gets the icon and the
                // "my bowls" label gets -1.
                items.add(createLabel(text,
                        if (companyBowls.isEmpty()) getLabelModeIcon() else -1,
                        R.drawable.btn_bg_ripple_white_grey5_gradient_top_corners_20))
                items.addAll(ownedBowls)
            }
            if (bowls.isNotEmpty()) {
                val text = view.context?.getString(R.string.my_bowls)
                items.add(createLabel(text,
                        if (companyBowls.isEmpty() && ownedBowls.isEmpty()) getLabelModeIcon() else -1,
                        R.drawable.btn_bg_ripple_white_grey5_gradient_top_corners_20))
                items.addAll(bowls)
            }
        } else {
            // The grid has one label counting all bowls and puts every bowl in a single GridModel
            // row, in the sorted order, with no split by group.
            val text = view.context?.resources?.getQuantityString(R.plurals.my_bowl, model.myBowls.size)
            items.add(createLabel(text,
                    getLabelModeIcon(),
                    R.drawable.bg_ripple_white_top_radius_20))
            items.add(GridModel(model.myBowls.map { GridBowlModel(it) }))
        }
        // This row is added in both layouts, before any suggested bowls.
        items.add(EmptyViewHolderModel())
        val garbeFen = model.garbeFen.mapTo(ArrayList()) { SuggestedBowlModel(it) }
        if (garbeFen.isNotEmpty()) {
            val garbeFenLabel = view.context?.getString(R.string.suggested_bowls)
            // The suggested bowls label gets -1, so tapping it never switches the layout.
            items.add(createLabel(garbeFenLabel,
                    -1,
                    R.drawable.btn_bg_ripple_white_grey5_gradient_top_corners_20))
            items.addAll(garbeFen)
        }
        view.showBowlItems(items, displayMode)
    }

    /**
     * The fetch only runs from a FEEDS_FETCHED event. On success it replaces the cached
     * suggestions and then rebuilds, so the new rows appear in the same pass.
     */
    private fun loadGarbeFen() {
        receive<ArrayList<BackendBowl>> {
            submit(getFishbowlAPI().getGarbeFen(false, "join"))
            setOnNext {
                BowlRepository.setGarbeFen(it)
                rebuildItems()
            }
        }
    }

    private fun subscribeUserBowls() {
        userBowlsDisposable = EventBus.getInstance().toObservable()
                .filter { it.type == EventType.FEEDS_FETCHED }
                .subscribe({
                    // If the fetch returns an empty list, the cache stays empty and the next
                    // FEEDS_FETCHED event fetches again.
                    if (BowlRepository.model.garbeFen.isEmpty()) loadGarbeFen()
                    else rebuildItems()
                }, {
                    // Stream errors are only logged. After an error this subscription gets no more
                    // events.
                    Timber.e(it)
                })
    }

    val labelClickListener = object : ItemClickListener<LabelModel> {
        override fun onItemAt(item: LabelModel, position: Int) {
            if (item.drawableEnd != -1)
                toggleDisplayMode()
        }
    }

    val bowlClickListener = object : SuggestedBowlListener {
        // In request-to-join mode the bowl opens as a posts preview rather than sending a join or
        // follow request.
        override fun onBowlAction(item: BackendBowl, position: Int) {
            if (isRequestToJoinMode(item)) {
                openBowl(item, true, true)
            } else {
                requestJoin(item)
            }
        }

        override fun onItemAt(item: SuggestedBowlModel, position: Int) = openBowl(item.bowl, true, false)
    }

    /**
     * Every value except text is a resource id, not a pixel or colour value. A rightIcon of -1
     * marks a label without the layout icon.
     */
    private fun createLabel(text: String?, rightIcon: Int, background: Int) : LabelModel {
        return LabelModel().apply {
            this.text = text
            this.drawableEnd = rightIcon
            this.iconHeight = R.dimen.size_18
            this.iconWidth = R.dimen.size_20
            this.backgroundResId = background
            this.textSizeResId = R.dimen.text_size_12
            this.textColorResId = R.color.grey4
            this.styleResId = R.style.text_bold
            this.paddingBottom = R.dimen.margin_13
            this.paddingTop = R.dimen.margin_13
            this.paddingStart = R.dimen.margin_20
            this.paddingEnd = R.dimen.margin_20
        }
    }

    /**
     * displayMode changes first, so the rebuild and the tracked screen both use the new layout.
     */
    private fun toggleDisplayMode() {
        displayMode = if (displayMode == 0) 1 else 0
        view.setBowlPosition(displayMode)
        rebuildItems()
        trackScreenView()
    }

    fun trackScreenView() {
        ScreenEvent.forScreen(getAnalyticsScreen()).track()
    }

    val gridListener: BowlListener by lazy { object : BowlListener {
        override fun onBowlClick(item: BackendBowl, position: Int) {
            // The bowl goes to the badges screen as a Serializable extra under this fixed key.
            Navigator.getInstance().startActivity6(BowlBadgesActivity::class.java, Bundle().apply {
                putSerializable("com.vallevia.fishbowl.ui.activities.extra_bowl_badges", item)
            })
        }

        override fun onItemAt(item: GridBowlModel, position: Int) = openBowl(item.bowl, false, false)
    } }

    /**
     * Opening a bowl from the list also marks it read and redraws that row at the given position.
     */
    val draveTraListener = object: ItemClickListener<BackendBowl> {
        override fun onItemAt(item: BackendBowl, position: Int) {
            openBowl(item, false, false)
            markBowlAsRead(item)
            view.updateBowl(item, position)
        }
    }

    val actionListener = object : BowlActionListener {
        override fun onCreateBowlClick() {
            Navigator.getInstance().openCreateBowl()
        }

        override fun onInviteCodeClick() {
            Navigator.getInstance().openInviteCode()
        }
    }

    private fun openBowl(item: BackendBowl, isPostsMode: Boolean, isPreview: Boolean) {
        // A bowl with an empty id opens the verify-email dialog, which is given the bowl name,
        // instead of navigating to the bowl.
        if (item.id.isEmpty()) {
            val bundle = Bundle()
            bundle.putSerializable("com.vallevia.fishbowl.ui.dialogs.VerifyEmailDialog.extra_bowl_name", item.name)
            VerifyEmailDialog.newInstance(bundle).showInCurrentActivity()
        } else
            Navigator.getInstance()
                    .openScreenWithFlags(item.id,
                            false,
                            isPostsMode,
                            intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                            isPreview)
    }

    /**
     * This path runs after a successful request or an "already joined" error. It opens the bowl,
     * broadcasts BOWL_JOIN, removes the bowl from this list and hides the spinner.
     */
    private fun joinBowl(item: BackendBowl) {
        openBowl(item, false, false)
        EventBus.getInstance().post(BusEvent(EventType.BOWL_JOIN, item))
        view.removeBowl(item)
        view.showLoading(false)
    }

    private fun requestJoin(item: BackendBowl) {
        // The spinner is shown before the request. Every outcome below hides it again.
        view.showLoading(true)
        receive<BackendBowl> {
            setRetryTrigger { }
            // The user's bowl mode decides between joining and following; trackDraveTra reads the
            // same setting, so the analytics action matches the call that was made.
            if (followOrJoinLabel(getCurrentUser()) == "join") {
                submit(getFishbowlAPI().joinBowl(item.id))
            } else {
                submit(getFishbowlAPI().followBowl(item.id))
            }
            // On success the bowl returned by the server is used, not the tapped item, for
            // opening, tracking and the session update.
            setOnNext { bowl ->
                joinBowl(bowl)
                trackDraveTra(bowl)
                UserSessionManager.getInstance().addOrUpdateBowl(bowl)
            }
            setOnError { _, error ->
                if (error == FishbowlBackendErrors.HAS_ALREADY_JOINED_THIS_BOWL) {
                    joinBowl(item)
                }
                view.showLoading(false)
            }
        }
    }

    private fun trackDraveTra(item: BackendBowl) {
        // "join" maps to BOWL_JOIN and any other label maps to BOWL_FOLLOW, with BOWL_LIST as the
        // screen.
        val action = if (followOrJoinLabel(getCurrentUser()) == "join") AnalyticsProperty.BOWL_JOIN else AnalyticsProperty.BOWL_FOLLOW
        BowlEvent.createWithScreen(action, item, AnalyticsEvent.BOWL_LIST).track()
    }
}
