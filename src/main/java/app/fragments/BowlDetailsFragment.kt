package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.databinding.BowlAboutFragmentBinding
import app.explore.BowlAboutPresenter
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import app.ui.base.BaseFragment
import app.ui.callback.BowlFeedView
import app.util.ViewUtils
import com.vallevia.fishbowl.model.BowlCompany
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.BowlAboutView
import com.vallevia.fishbowl.ui.customviews.BowlMainUsersView
import com.vallevia.fishbowl.ui.customviews.NetworkingMembersCustomView
import com.vallevia.fishbowl.ui.customviews.PopularsInBowlView

/**
 * Hosts a bowl's about page. Each section stays hidden until its data arrives, except where a
 * method below always shows it.
 */
class BowlDetailsFragment: BaseFragment<BowlAboutPresenter, BowlAboutFragmentBinding>(), BowlFeedView {

    override fun createViewModel(): BowlAboutPresenter {
        return BowlAboutPresenter(this)
    }

    override fun createBinding(inflater: LayoutInflater,
                               container: ViewGroup?,
                               savedInstanceState: Bundle?): BowlAboutFragmentBinding {
        return BowlAboutFragmentBinding.inflate(inflater, container, false)
    }

    override fun clearViews() {

    }

    /**
     * Visibility depends only on the first list of the pair. setUsers still runs when that list is
     * empty, and the view is then hidden.
     */
    override fun showBowlFeed(bowlLeaderPair: Pair<ArrayList<*>, ArrayList<*>>, bowl: BackendBowl?) {
        requireView().findViewById<BowlMainUsersView>(ViewIds.bowl_leaders_view).apply {
            setUsers(bowlLeaderPair, bowl)
        }.also {
            ViewUtils.setVisible(
                it,
                bowlLeaderPair.first.isNotEmpty()
            )
        }
    }

    override fun showEmptyState() {
        view?.findViewById<NestedScrollView>(R.id.scroll_view)?.scrollTo(0, 0)
    }

    override fun showLoading(isLoading: Boolean) {
        view?.findViewById<View>(ViewIds.loading_view)?.run {
            ViewUtils.setVisible(this, isLoading)
        }
    }

    /**
     * Only zero versus non-zero matters here: zero scrolls to the top and any other value scrolls
     * to the bottom. The actual pixel count is never used.
     */
    fun scrollToOffset(pixels: Int) {
        // 33 = View.FOCUS_UP, 130 = View.FOCUS_DOWN
        requireView()
            .findViewById<NestedScrollView>(ViewIds.scroll_view)
            .fullScroll(
                if (pixels == 0) 33 else 130
            )
    }

    /**
     * The members view is always made visible, even when moderators or bowl is null.
     */
    override fun showBowlMembers(moderators: ArrayList<User>?, bowl: BackendBowl?) {
        requireView()
            .findViewById<NetworkingMembersCustomView>(ViewIds.networking_members_view)
            .apply {
                setBowlData(moderators, bowl)
                visibility = View.VISIBLE
            }
    }

    override fun showBowlDetails(bowl: BackendBowl?) {
        requireView().findViewById<BowlAboutView>(ViewIds.bowl_about_view)
            .bindBowl(bowl)
    }

    /**
     * A null or empty list returns early without hiding the view, so it keeps whatever visibility
     * it had before. The click listener is set before the companies are bound.
     */
    override fun showCompanyFeed(bowlCompanies: ArrayList<BowlCompany>?, bowlType: User.FeedType) {
        requireView().findViewById<PopularsInBowlView>(ViewIds.popular_companies_view).apply {
            if (bowlCompanies.isNullOrEmpty()) return@apply
            onItemClicked = viewModel?.companyClickListener
            setPopulars(bowlCompanies, bowlType)
            visibility = View.VISIBLE
        }
    }

    override fun appendBowlMembers(bowlCouncils: ArrayList<User>, bowl: BackendBowl?) {
        requireView().findViewById<BowlMainUsersView>(ViewIds.bowl_councils_view)
            .apply {
                if (bowlCouncils.isNotEmpty()) {
                    setUsers(Pair(bowlCouncils, arrayListOf()), bowl)
                }
            }.also { ViewUtils.setVisible(it, bowlCouncils.isNotEmpty()) }
    }

    /**
     * Same early return as showCompanyFeed, but no click listener is attached here.
     */
    override fun showCompanyBowls(companiesByBowls: ArrayList<BowlCompany>?, bowlType: User.FeedType) {
        requireView().findViewById<PopularsInBowlView>(ViewIds.companies_by_bowls_view).apply {
            if (companiesByBowls.isNullOrEmpty()) return@apply
            setPopulars(companiesByBowls, bowlType)
            visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // If arguments is null, loadBowlAbout is never called. If the extra is missing or not a
        // BackendBowl, null is passed to it.
        arguments?.also { args ->
            (args.getSerializable("com.vallevia.fishbowl.ui.fragments.extra_feed") as? BackendBowl)
                .also {
                    viewModel?.loadBowlAbout(it)
                }
        }
    }

    override fun onViewReady() {

    }

    companion object {
        const val PREVIEW_LIMIT = 8
        /**
         * The extra key must match the one read in onViewCreated. A null bowl is stored as is.
         */
        fun newInstance(bowl: BackendBowl?): BowlDetailsFragment {
            return BowlDetailsFragment()
                .apply {
                    Bundle()
                        .apply {
                            putSerializable("com.vallevia.fishbowl.ui.fragments.extra_feed", bowl)
                        }.also {
                            arguments = it
                        }
                }
        }
    }
}
