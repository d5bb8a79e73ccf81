/*
 * Builds and commits one fragment transaction through a fluent setup: setters store the fragment
 * manager, fragment, tag, container and animation resources, then add, show or replace begins a
 * transaction, applies animations, performs the operation and commits. The fragment and manager
 * are held only through weak references, and an action returns false when either is unset or has
 * been collected. Every commit ends in reset, which drops both references, so setFragment (for add
 * and replace) and setFragmentManager must be called again before the next action. The tag,
 * container, animations and flags are kept across actions.
 */
package app.support

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.vallevia.fishbowl.R
import java.lang.ref.WeakReference

/**
 * Only add and replace need the container; without it they return false, while show works with no
 * container id.
 */
class FragmentTransactionBuilder(
    private var containerId: Int? = null
) {
    /**
     * Read only by replace, which then adds a back stack entry with a null name.
     */
    private var addToBackStack = false
    private var enterAnim: Int? = null
    private var exitAnim: Int? = null
    private var fragmentManagerRef: WeakReference<FragmentManager>? = null
    private var fragmentRef: WeakReference<Fragment>? = null
    private var fragmentTag: String? = null
    /**
     * Its only effect is in finishTransaction, where it selects commitAllowingStateLoss over
     * commit.
     */
    private var hideOnly = false
    private var popEnterAnim: Int? = null
    private var popExitAnim: Int? = null

    // region public actions

    fun add(): Boolean {
        val transaction = beginTransaction()
        // the check begins a fresh transaction; only the first one is used
        if (beginTransaction() == null) return false
        // The container is checked after the transaction has begun, so a missing id returns false
        // with nothing committed.
        val container = containerId ?: return false

        applyAnimations(transaction!!)

        val fragment = fragmentRef?.get()!!
        transaction.add(container, fragment, fragmentTag)

        finishTransaction(transaction)
        return true
    }

    fun show(): Boolean {
        val fragment = findFragmentByTag(fragmentTag)
        // Whatever setFragment stored is replaced by the tag lookup; if no fragment has that tag,
        // fragmentRef becomes null and show returns false.
        fragmentRef = fragment?.let { WeakReference(it) }

        val transaction = beginTransaction()
        // the check begins a fresh transaction; only the first one is used
        if (beginTransaction() == null) return false

        applyAnimations(transaction!!)

        val fragmentRef = fragmentRef?.get()!!
        transaction.show(fragmentRef)

        finishTransaction(transaction)
        return true
    }

    fun replace(): Boolean {
        val transaction = beginTransaction()
        // the check begins a fresh transaction; only the first one is used
        if (beginTransaction() == null) return false
        val container = containerId ?: return false

        applyAnimations(transaction!!)

        val fragment = fragmentRef?.get()!!
        transaction.replace(container, fragment, fragmentTag)

        if (addToBackStack) transaction.addToBackStack(null)

        finishTransaction(transaction)
        return true
    }

    // endregion

    // region configuration

    fun setAddToBackStack(value: Boolean): FragmentTransactionBuilder {
        addToBackStack = value
        return this
    }

    fun setEnterAnim(enter: Int): FragmentTransactionBuilder {
        enterAnim = enter
        return this
    }

    fun setExitAnim(exit: Int): FragmentTransactionBuilder {
        exitAnim = exit
        return this
    }

    fun setFragment(fragment: Fragment): FragmentTransactionBuilder {
        fragmentRef = WeakReference(fragment)
        return this
    }

    fun setFragmentManager(fragmentManager: FragmentManager): FragmentTransactionBuilder {
        fragmentManagerRef = WeakReference(fragmentManager)
        return this
    }

    fun setFragmentTag(tag: String): FragmentTransactionBuilder {
        fragmentTag = tag
        return this
    }

    fun setPopEnterAnim(enter: Int): FragmentTransactionBuilder {
        popEnterAnim = enter
        return this
    }

    fun setPopExitAnim(exit: Int): FragmentTransactionBuilder {
        popExitAnim = exit
        return this
    }

    fun useDefaultAnimations(): FragmentTransactionBuilder {
        enterAnim = R.anim.activity_appear_anim
        exitAnim = R.anim.activity_disapear_anim
        popEnterAnim = R.anim.activity_slide_enter
        popExitAnim = R.anim.activity_slide_exit
        return this
    }

    fun useHide(): FragmentTransactionBuilder {
        hideOnly = true
        return this
    }

    // endregion

    // region internal helpers

    private fun applyAnimations(transaction: FragmentTransaction) {
        // All four resources must be set or none are applied. For example, after only setEnterAnim
        // and setExitAnim, the transaction keeps its default animations.
        val enter = enterAnim ?: return
        val exit = exitAnim ?: return
        val popEnter = popEnterAnim ?: return
        val popExit = popExitAnim ?: return

        transaction.setCustomAnimations(enter, exit, popEnter, popExit)
    }

    private fun beginTransaction(): FragmentTransaction? {
        // The fragment is checked first, so a missing or collected fragment yields null even when
        // a manager is available.
        if (fragmentRef?.get() == null) {
            return null
        }

        return fragmentManagerRef?.get()?.beginTransaction()
    }

    private fun finishTransaction(transaction: FragmentTransaction) {
        if (hideOnly) {
            // Unlike commit, this does not throw when the manager has already saved its state.
            transaction.commitAllowingStateLoss()
        } else {
            transaction.commit()
        }

        reset()
    }

    /**
     * Returns null when no manager is set, it has been collected, or reset has already run.
     */
    fun findFragmentByTag(tag: String?): Fragment? {
        return fragmentManagerRef?.get()
            ?.findFragmentByTag(tag)
    }

    private fun reset() {
        // Clearing empties the reference objects themselves, and nulling the fields makes later
        // actions fail until the fragment and manager are set again.
        fragmentRef?.clear()
        fragmentRef = null

        fragmentManagerRef?.clear()
        fragmentManagerRef = null
    }

    // endregion
}
