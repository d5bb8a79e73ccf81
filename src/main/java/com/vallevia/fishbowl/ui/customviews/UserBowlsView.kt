/*
 * Shows the user's bowls as a horizontal, scrolling strip. A mode read from the layout attributes
 * decides where the data comes from. In mode 0 the view listens on the app-wide EventBus while
 * attached: fetched feeds and leave events both replace the whole list. Other modes rely on
 * setBowls. The adapter and recycler are wired lazily on the first update. Tapping a bowl either
 * shows the email verification dialog (empty id) or navigates to the bowl's screen.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.UserBowlListModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView
import app.bowl.ui.UserBowlViewHolder
import app.databinding.CurrentFeedBinding
import app.dialogs.VerifyEmailDialog
import app.recycler.ViewHolderRegistry
import app.adapter.SingleTypeAdapter
import app.navigation.Navigator
import app.ui.holders.ItemCallback
import app.util.showInCurrentActivity
import session.UserSessionManager
import app.events.EventBus
import app.events.EventType
import logging.Logger
import io.reactivex.disposables.Disposable

class UserBowlsView(ctx: Context, attrs: AttributeSet) : LinearLayout(ctx, attrs) {

    /**
     * Read from styleable index 0 in init and defaulting to 0 when the attribute is absent. Mode 0
     * enables the event subscriptions, and mode 1 selects a count of 2 instead of 3 in
     * setupAdapter.
     */
    private var layoutMode = 0

    private var adapter: SingleTypeAdapter<BackendBowl>? = null

    /**
     * Both subscriptions are kept so onDetachedFromWindow can dispose them. Each attach in mode 0
     * assigns new ones.
     */
    private var bowlsSubscription: Disposable? = null
    private var feedsSubscription: Disposable? = null

    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * A found view is cached by id. When findViewById returns null, the non-local return exits
     * before getOrPut stores anything, so a miss is retried on the next call.
     */
    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById<View?>(id)?.also { viewCache[id] = it } ?: return null
        }
    }

    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_user_bowls, this, true)

        val a = ctx.obtainStyledAttributes(attrs, R.styleable.UserBowlsView, 0, 0)
        layoutMode = a.getInt(0, 0)
        a.recycle()
    }

    /**
     * Subscribing here and disposing in onDetachedFromWindow ties event handling to the time the
     * view is on screen. Events posted while detached are not seen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (layoutMode == 0) {
            subscribeToFeeds()
            subscribeToLeaves()
        }
    }

    fun setBowls(bowls: ArrayList<BackendBowl>) {
        updateAdapter(bowls)
    }

    override fun onDetachedFromWindow() {
        feedsSubscription?.dispose()
        bowlsSubscription?.dispose()
        super.onDetachedFromWindow()
    }

    private fun subscribeToFeeds() {
        val feedsFetchedEvent = EventBus.getInstance().toObservable().filter { it.type == EventType.FEEDS_FETCHED }
        feedsSubscription = feedsFetchedEvent.subscribe {
            val data = it.data
            // Feed events whose payload is not a UserBowlListModel are ignored.
            if (data is UserBowlListModel) {
                updateAdapter(data.myBowls)
            }
        }
    }

    private fun subscribeToLeaves() {
        val bowlLeavedEvent = EventBus.getInstance().toObservable().filter { it.type == EventType.BOWL_LEAVED }
        // The payload of a leave event is not used; the list is reloaded from the session's
        // current bowls. Errors from the stream are only logged.
        bowlsSubscription = bowlLeavedEvent.subscribe({
            updateAdapter(UserSessionManager.getInstance().bowls as ArrayList<BackendBowl>)
        }, { Logger.d(it) })
    }

    /**
     * Every call is a full replacement: the existing items are cleared, then all given bowls are
     * added. An empty list leaves an empty strip.
     */
    private fun updateAdapter(bowls: ArrayList<BackendBowl>) {
        if (this.adapter == null) {
            setupAdapter()
        }

        adapter?.clearItems()
        adapter?.addItems(bowls)
    }

    private fun setupAdapter() {
        // Mode 1 passes 2 to each view holder; every other mode passes 3.
        val spamCount = if (layoutMode == 1) 2 else 3
        val registry = ViewHolderRegistry().apply {
            registerFactory(R.layout.view_holder_current_feed) { parent ->
                UserBowlViewHolder(CurrentFeedBinding.inflate(LayoutInflater.from(parent.context), parent, false), spamCount, object : ItemCallback<BackendBowl> {
                    override fun onItemAt(item: BackendBowl, index: Int) {
                        val bowl = item
                        // A bowl with an empty id gets no navigation; instead the verification
                        // dialog opens with the bowl's name in its arguments.
                        if (bowl.id.isEmpty()) {
                            val args = Bundle().also {
                                it.putSerializable("com.vallevia.fishbowl.ui.dialogs.VerifyEmailDialog.extra_bowl_name", bowl.name)
                            }
                            VerifyEmailDialog.newInstance(args).showInCurrentActivity()
                        } else {
                            // Opens the screen for the bowl id, passing FLAG_ACTIVITY_SINGLE_TOP.
                            Navigator.getInstance().openScreenWithFlags(bowl.id,
                                    false,
                                    false,
                                    intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                                    false)
                        }
                    }
                })
            }
        }
        adapter = SingleTypeAdapter(registry)

        // If the recycler is not found, the adapter is still kept in the field, so updates fill it
        // but nothing is displayed.
        val recycler = findCachedView(ViewIds.user_bowls_rv) as OrientationAwareRecyclerView?
        recycler?.apply {
            layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
            // The qualified name is needed because inside apply a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@UserBowlsView.adapter
            setHasFixedSize(true)
        }
    }

    companion object
}
