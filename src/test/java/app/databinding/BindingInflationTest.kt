/*
 * Inflates generated view bindings with the app theme and checks that their fields are the views
 * actually in the inflated tree. The first test covers included layouts, whose fields are nested
 * bindings with their own root; the second covers library views and a layout whose root is its
 * only bound view.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.facebook.shimmer.ShimmerFrameLayout
import com.vallevia.fishbowl.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingInflationTest {
    /**
     * Wrapping the context in AppTheme lets theme attributes used by the layouts resolve during
     * inflation.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme))

    /**
     * Climbs the parent chain until it meets root; it returns false once a parent is not a View,
     * as at the top of a detached tree.
     */
    private fun View.isIn(root: View): Boolean = this === root || (parent as? View)?.isIn(root) == true

    @Test
    fun includedLayoutsAreBoundThroughTheirOwnBindings() {
        val chat = ChatBinding.inflate(inflater)
        // The top view carries an id, so the binding exposes it both as root and as rootLayout.
        assertSame(chat.root, chat.rootLayout)
        // Finding the include's id in the tree gives the same object as the nested binding's root.
        assertSame(chat.root.findViewById<View>(R.id.dm_connection_down_l), chat.dmConnectionDownL.root)
        assertTrue(chat.dmConnectionDownL.dmConnectionLostIv.isIn(chat.root))
        assertTrue(listOf(chat.chatPostsRv, chat.messageEt, chat.sendTv, chat.toolbar).all { it.isIn(chat.root) })

        val followers = UserFollowersBinding.inflate(inflater)
        assertSame(followers.root.findViewById<View>(R.id.auf_followers_banner_v), followers.followersBannerV.root)
        assertSame(followers.root.findViewById<View>(R.id.auf_following_banner_v), followers.followingBannerV.root)
        assertTrue(followers.followingBannerV.closeButton.isIn(followers.root))
        assertTrue(followers.searchViewSv.isIn(followers.root))
    }

    @Test
    fun libraryViewsAndRootViewsAreTheInflatedOnes() {
        val shimmer = BowlShimmerBinding.inflate(inflater, null, false)
        val shimmers = listOf(shimmer.firstShimmer, shimmer.secondShimmer, shimmer.thirdShimmer)
        // A set of size 3 shows the three fields hold distinct views, not one view three times.
        assertEquals(3, shimmers.toSet().size)
        assertTrue(shimmers.all { it is ShimmerFrameLayout && it.isIn(shimmer.root) })

        val header = ExploreHeaderViewHolderBinding.inflate(inflater, null, false)
        assertSame(header.root, header.headerText)
        // The layout is a single non-group view, so root and headerText are one object.
        assertTrue(header.root !is ViewGroup)
    }
}
