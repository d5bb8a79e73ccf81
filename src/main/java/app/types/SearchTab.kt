/*
 * Defines the search tabs, each carrying a query hint string resource and a factory that builds
 * its fragment from a Bundle. Callers resolve a tab by name with fromName or take the user's list
 * from availableTabs, then call newInstance on a tab to create its fragment. POSTS and COMMENTS
 * are never returned by availableTabs; they are grouped in threadFilters instead.
 */
package app.types

import android.os.Bundle
import androidx.annotation.StringRes
import app.explore.CommentsPresenter
import app.explore.ExplorePostsPresenter
import app.fragments.CompanySearchFragment
import app.fragments.DiscoverAllFragment
import app.fragments.ExploreBowlsFragment
import app.fragments.ExploreEventsFragment
import app.fragments.ExploreFragment
import app.fragments.ExplorePostsFragment
import app.fragments.ExploreUsersFragment
import app.fragments.TopPostsFragment
import app.fragments.BaseExploreFragment as BaseListFragment
import app.ui.base.ViewCacheFragment
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CompanySubType
import com.vallevia.fishbowl.model.User

/**
 * DISCOVER_ALL and THREADS share the same query hint resource.
 */
enum class SearchTab(@StringRes val queryResId: Int) {

    DISCOVER_ALL(R.string.explore_posts) {
        override fun newInstance(args: Bundle): DiscoverAllFragment {
            return DiscoverAllFragment.newInstance(args)
        }
    },

    THREADS(R.string.explore_posts) {
        override fun newInstance(args: Bundle): TopPostsFragment {
            return TopPostsFragment.newInstance(args)
        }
    },


    BOWLS(R.string.search_for_a_bowl) {
        override fun newInstance(args: Bundle): ExploreBowlsFragment {
            return ExploreBowlsFragment.newInstance(args)
        }
    },

        /**
         * The override keeps the base ViewCacheFragment return type, so callers get no narrower
         * fragment type for this tab.
         */
        LIVE_EVENTS(R.string.search_for_an_event) {
        override fun newInstance(args: Bundle): ViewCacheFragment<*, *> {
            return ExploreEventsFragment.newInstance(args)
        }
    },

    PEOPLE(R.string.search_for_people) {
        override fun newInstance(args: Bundle): ExploreUsersFragment {
            return ExploreUsersFragment.newInstance(args)
        }
    },

    COMPANIES(R.string.search_for_a_company) {
        override fun newInstance(args: Bundle): CompanySearchFragment {
            return CompanySearchFragment.newInstance(args);
        }
    },

    POSTS(R.string.search_for_posts) {
        override fun newInstance(args: Bundle): BaseListFragment<ExplorePostsPresenter> {
            return ExplorePostsFragment.newInstance(args);
        }
    },

    COMMENTS(R.string.search_for_comments) {
        // The declared return type uses the BaseListFragment alias of BaseExploreFragment,
        // parameterized with the comments presenter.
        override fun newInstance(args: Bundle): BaseListFragment<CommentsPresenter> {
            return ExploreFragment.newInstance(args)
        }
    };


    /**
     * Each constant overrides this with a narrower return type where it can, so code holding a
     * specific constant gets a typed fragment.
     */
    abstract fun newInstance(args: Bundle): ViewCacheFragment<*, *>

    companion object {

        // Matches ignoring case and returns null when nothing matches, unlike
        // GroupSection.fromName, which falls back to a default.
        fun fromName(name: String): SearchTab? {
            values().forEach {
                if (it.name.equals(name, true)) {
                    return it
                }
            }

            return null;
        }

        val threadFilters: List<SearchTab> = listOf(POSTS, COMMENTS);

        // Builds a fresh mutable list on each call; the first five tabs are always present, in
        // this order, and only COMPANIES depends on the user.
        fun availableTabs(user: User?): ArrayList<SearchTab> {
            return arrayListOf<SearchTab>().apply {
                add(DISCOVER_ALL)
                add(THREADS)
                add(BOWLS)
                add(LIVE_EVENTS)
                add(PEOPLE)

                // A null user passes both checks and gets six tabs; a school user who is not a
                // student stops here and gets five. The smart cast on user is valid because a null
                // user already made the first condition true.
                if (user?.companySubType != CompanySubType.SCHOOL || user.isStudent()) {
                    // Medical users and graduate students never get COMPANIES, whatever their
                    // company subtype.
                    if (!(user?.isMedical() ?: false) && !(user?.isGraduateStudent() ?: false)) {
                        add(COMPANIES)
                    }
                }
            }
        }
    }
}
