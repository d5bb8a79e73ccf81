package app.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.tabs.HomeTab

/**
 * The home screen's pages, one for each HomeTab in its order. Each page's fragment is made once and
 * kept, so getFragment gives the one on screen.
 */
class MainPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = arrayOfNulls<Fragment>(HomeTab.values().size)

    override fun getCount(): Int = HomeTab.values().size

    override fun getItem(position: Int): Fragment =
        fragments[position] ?: HomeTab.values()[position].fragment.also { fragments[position] = it }

    fun getFragment(position: Int): Fragment? = fragments[position]
}
