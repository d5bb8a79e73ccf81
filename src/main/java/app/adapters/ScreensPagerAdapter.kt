/*
 * Hands a fixed array of fragments to a ViewPager by index. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, and the others stay
 * started.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ScreensPagerAdapter(fragmentManager: FragmentManager,
                          private val screens: Array<Fragment>) : FragmentPagerAdapter(fragmentManager,
                                                                                       BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

  override fun getCount(): Int {
    return screens.size
  }

  override fun getItem(position: Int): Fragment {
    return screens[position]
  }

}
