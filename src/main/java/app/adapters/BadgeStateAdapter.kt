/*
 * Feeds a ViewPager2 one BadgeFragment per UserUnlockedBadges entry: the page count is the list
 * size, and each page's fragment is built from the entry at its position through
 * BadgeFragment.newInstance.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.fragments.BadgeFragment
import com.vallevia.fishbowl.model.UserUnlockedBadges

class BadgeStateAdapter(private val bowls: ArrayList<UserUnlockedBadges>,
                        private val fragmentManager: FragmentManager,
                        private val lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return  bowls.size
    }

    override fun createFragment(position: Int): Fragment {
        return BadgeFragment.newInstance(bowls[position])
    }
}
