/*
 * Shows a push-notification settings screen with eight PushView toggles and a RecyclerView of
 * labels, bowls, companies and company mentions. On creation it gives each toggle a listener, then
 * asks the presenter to load the push settings and the bowl and company list. The presenter talks
 * back through the CompanyMentionsView callbacks: the set* methods set a toggle's state, and the
 * show* methods fill or patch the list. A toggle writes one field of presenter.pushSettings and
 * then calls updatePushSettings. showMembers builds the adapter that showBowl, showMention and
 * showCompany later patch in place by matching ids, and those patches do nothing while the adapter
 * is still null.
 */
package com.vallevia.fishbowl.ui.activities

import app.adapter.LoadingAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.Company
import com.vallevia.fishbowl.model.CompanyMentionModel
import com.vallevia.fishbowl.model.LabelModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import com.vallevia.fishbowl.ui.customviews.PushView
import app.databinding.GlobalPushSettingsBinding
import app.databinding.LabelHolderBinding
import app.databinding.UserBowlFollowBinding
import app.databinding.UserCompanyFollowBinding
import app.databinding.UserCompanyMentionBinding
import app.bowl.ui.BowlFollowViewHolder
import app.bowl.ui.CompanyFollowViewHolder
import app.bowl.ui.CompanyMentionViewHolder
import app.bowl.ui.LabelViewHolder
import app.list.SerializableBase
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import app.presenters.PushSettingsPresenter
import app.recycler.ViewHolderRegistry
import app.bowl.ScrollChecker
import app.ui.chat.CompanyMentionsView

class GlobalPushSettingsActivity :
    BaseActivity<PushSettingsPresenter, GlobalPushSettingsBinding>(), CompanyMentionsView {

    /**
     * Null until showMembers runs; the three show* update methods read it and skip their work
     * while it is null.
     */
    private var adapter : LoadingAdapter? = null

    /**
     * A single stateless object serves as the factory for LabelModel rows; it inflates with
     * attachToRoot false because the RecyclerView adds the holder's view to the parent itself.
     */
    private object LabelHolderFactory : (ViewGroup) -> LabelViewHolder {
        override fun invoke(parent: ViewGroup): LabelViewHolder {
            val binding = LabelHolderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return LabelViewHolder(binding)
        }
    }

    /**
     * Each set* callback looks up one PushView by id and sets its displayed state; the !! makes a
     * layout without that id throw a NullPointerException instead of silently skipping it.
     */
    override fun setSubscribed(subscribed: Boolean) {
        findViewById<PushView?>(ViewIds.push_new_coworker_joins)!!.setState(subscribed)
    }

    override fun setSaving(saving: Boolean) {
        findViewById<PushView?>(ViewIds.push_my_post_replies)!!.setState(saving)
    }

    override fun setVisible(visible: Boolean) {
        findViewById<PushView?>(ViewIds.push_my_comments_reply)!!.setState(visible)
    }

    override fun setAnimated(animated: Boolean) {
        findViewById<PushView?>(ViewIds.push_my_comments_upvote)!!.setState(animated)
    }

    override fun setPinned(pinned: Boolean) {
        findViewById<PushView?>(ViewIds.push_my_post_upvotes)!!.setState(pinned)
    }

    override fun setMuted(muted: Boolean) {
        findViewById<PushView?>(ViewIds.push_trending_posts)!!.setState(muted)
    }

    override fun setRefreshing(refreshing: Boolean) {
        findViewById<PushView?>(ViewIds.push_industry_posts)!!.setState(refreshing)
    }

    override fun setLiked(liked: Boolean) {
        findViewById<PushView?>(ViewIds.push_trending_events)!!.setState(liked)
    }

    override fun createPresenter(): PushSettingsPresenter {
        return PushSettingsPresenter(this)
    }

    override fun createBinding(): GlobalPushSettingsBinding {
        return GlobalPushSettingsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showTitleRes(R.string.push_notifications, 0F, 50F)

        // Listeners are attached before the presenter is asked to load anything.
        bindToggles()

        with(presenter) {
            loadPushSettings()
            loadBowlAndCompanySettings()
        }

        // The bounce decorator is built only for the effect of its construction on this scroll
        // view; the instance is not stored anywhere.
        findViewById<NestedScrollView?>(ViewIds.push_settings_nsv)!!.apply {
            VerticalOverScrollBounceEffectDecorator(ScrollChecker(this, ScrollChecker.ScrollDirection.VERTICAL))
        }
    }

    /**
     * Each listener writes the new value into its field of presenter.pushSettings and only then
     * calls updatePushSettings, so the update sees the changed value. For example, switching the
     * trending-posts toggle off sets trengingPosts to false and then sends the settings.
     */
    private fun bindToggles() {

        findViewById<PushView?>(ViewIds.push_my_post_upvotes)!!.apply {
            listener = { value ->
                with(presenter) {
                    pushSettings.apply {
                        myPostUpvotes = value
                    }
                    updatePushSettings()
                }
            }
        }

        findViewById<PushView?>(ViewIds.push_my_comments_upvote)!!.apply {
            listener = { value ->
                with(presenter) {
                    pushSettings.apply {
                        myCommentsUpvote = value
                    }
                    updatePushSettings()
                }
            }
        }

        findViewById<PushView?>(ViewIds.push_my_post_replies)!!.apply {
            listener = { value ->
                with(presenter) {
                    pushSettings.apply {
                        myPostReplies = value
                    }
                    updatePushSettings()
                }
            }
        }

        findViewById<PushView?>(ViewIds.push_my_comments_reply)!!.apply {
            listener = { value ->
                with(presenter) {
                    pushSettings.apply {
                        myCommentsReply = value
                    }
                    updatePushSettings()
                }
            }
        }

        findViewById<PushView?>(ViewIds.push_trending_posts)!!.apply {
            listener = { value ->
                with(presenter) {
                    pushSettings.apply {
                        trengingPosts = value
                    }
                    updatePushSettings()
                }
            }
        }

        findViewById<PushView?>(ViewIds.push_industry_posts)!!.apply {
            listener = { value ->
                with(presenter) {
                    pushSettings.apply {
                        industryPosts = value
                    }
                    updatePushSettings()
                }
            }
        }

        findViewById<PushView?>(ViewIds.push_new_coworker_joins)!!.apply {
            listener = { value ->
                with(presenter) {
                    pushSettings.apply {
                        newCoworkerJoins = value
                    }
                    updatePushSettings()
                }
            }
        }

        findViewById<PushView?>(ViewIds.push_trending_events)!!.apply {
            listener = { value ->
                with(presenter) {
                    pushSettings.apply {
                        trendingEvents = value
                    }
                    updatePushSettings()
                }
            }
        }
    }

    /**
     * Registers one holder factory per model class, so the adapter can choose a layout from each
     * item's class; this registry has no holder for items of any other class. Each call builds a
     * new registry and adapter, which replace the previous list.
     */
    override fun showMembers(items: ArrayList<SerializableBase>) {
        val registry = ViewHolderRegistry()

        registry.registerWithClass(
            R.layout.view_holder_label,
            LabelModel::class.java,
            LabelHolderFactory
        )

        // The bowl, company and mention factories fetch their click listener from the presenter
        // each time a holder is created, not once at registration.
        registry.registerWithClass(
            R.layout.view_holder_user_bowl_follow,
            BackendBowl::class.java
        ) { parent: ViewGroup ->
            BowlFollowViewHolder(
                UserBowlFollowBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ),
                presenter.getBowlClickListener()
            )
        }

        registry.registerWithClass(
            R.layout.view_holder_user_company_follow,
            Company::class.java
        ) { parent: ViewGroup ->
            CompanyFollowViewHolder(
                UserCompanyFollowBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ),
                presenter.getCompanyClickListener()
            )
        }

        registry.registerWithClass(
            R.layout.view_holder_user_company_mention,
            CompanyMentionModel::class.java
        ) { parent: ViewGroup ->
            CompanyMentionViewHolder(
                UserCompanyMentionBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ),
                presenter.getMentionClickListener()
            )
        }

        // Items are added before the adapter is stored and attached, so the list shows them on its
        // first layout.
        val ad = LoadingAdapter(registry)
        ad.addItems(items)
        adapter = ad

        findViewById<RecyclerView?>(ViewIds.push_settings_rv)!!.apply {
            layoutManager = WrappedLinearLayoutManager(context, true)
            // The qualified reference is needed because inside apply a bare adapter names the
            // RecyclerView's own property, which would be assigned to itself.
            adapter = this@GlobalPushSettingsActivity.adapter
            // Tells RecyclerView that item changes don't alter its own size, so the in-place
            // updates from the show* methods don't force the parent to lay it out again.
            setHasFixedSize(true)
        }
    }

    /**
     * Replaces the first BackendBowl with the same id at its position. A null adapter makes the
     * elvis return leave the method at once, and no match changes nothing. Example: with items
     * [label, bowl id 7, company], a bowl with id 7 replaces index 1.
     */
    override fun showBowl(backendBowl: BackendBowl) {
        for ((index, item) in adapter?.items?.withIndex() ?: return) {
            if (item is BackendBowl && item.id == backendBowl.id) {
                adapter?.update(backendBowl, index)
                return
            }
        }
    }

    /**
     * Matches on the mention's company id rather than on the mention itself. A null adapter
     * iterates an empty list, so index stays -1 and no update happens.
     */
    override fun showMention(companyMentionModel: CompanyMentionModel) {
        var index = -1
        for ((i, item) in adapter?.items?.withIndex() ?: listOf<Any>().withIndex()) {
            if (item is CompanyMentionModel && item.company.id == companyMentionModel.company.id) {
                index = i
                break
            }
        }
        if (index != -1) adapter?.update(companyMentionModel, index)
    }

    /**
     * Uses the same search as showMention but on Company rows compared by id; only the first match
     * is replaced.
     */
    override fun showCompany(item: Company) {
        var index = -1
        for ((i, listItem) in adapter?.items?.withIndex() ?: listOf<Any>().withIndex()) {
            if (listItem is Company && listItem.id == item.id) {
                index = i
                break
            }
        }
        if (index != -1) adapter?.update(item, index)
    }
}
