package app.adapters

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.tabs.HomeTab

/**
 * The home screen's pages, one for each HomeTab in its order. A page's fragment is made once and
 * kept while the pager holds it, so getFragment gives the one on screen; the screen also asks the
 * pager for a page (instantiateItem) before its first layout, and that page is handed back rather
 * than added a second time.
 */
class MainPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = arrayOfNulls<Fragment>(HomeTab.values().size)

    override fun getCount(): Int = HomeTab.values().size

    override fun getItem(position: Int): Fragment = HomeTab.values()[position].fragment

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        fragments[position] ?: (super.instantiateItem(container, position) as Fragment).also { fragments[position] = it }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        fragments[position] = null
        super.destroyItem(container, position, item)
    }

    fun getFragment(position: Int): Fragment? = fragments[position]
}
