/*
 * A non-cancellable full-screen dialog that walks through the onboarding pages as a rules
 * tutorial. TutorialPagerAdapter drives it: each page action moves the pager forward one page, and
 * finishing hands bowl, model and page to BowlActionPresenter. The presenter answers through
 * BowlActionView, and onCloseRequested closes the dialog. Callers set bowl, model and page before
 * the user reaches the end, since they are read only at that moment.
 */
package app.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.viewpager.widget.ViewPager
import app.adapters.TutorialPagerAdapter
import app.base2.BaseFragment
import app.base2.ObservableSubscriber
import app.onboarding.OnboardingPage
import app.presenter.BowlActionPresenter
import app.view.BowlActionView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.customviews.ViewScrollPages

class RulesDialog : BaseFragment(), BowlActionView {
    var presenter: BowlActionPresenter? = null
        private set
    private var pagerAdapter: TutorialPagerAdapter? = null

    private var onDismiss: (() -> Unit)? = null

    /**
     * Read when the tutorial finishes; callers set these public fields after construction.
     */
    var bowl: BackendBowl? = null
    var page: Int = 0
    var model: ViewHolderModel? = null

    private fun setupPager() {
        // Runs from onActivityCreated, and without a dialog there is no pager to set up.
        val root = dialog ?: return

        pagerAdapter = TutorialPagerAdapter().apply {
            onDoneListener = {
                this@RulesDialog.presenter?.sendRequest(this@RulesDialog.bowl, this@RulesDialog.model, this@RulesDialog.page)
            }
            // Advances to the page after the one whose action was tapped, e.g. page 0 moves to
            // page 1.
            onPageActionListener = { currentPage ->
                root.findViewById<ViewPager>(R.id.rules_vp).setCurrentItem(currentPage + 1)
            }
        }

        root.findViewById<ViewPager>(R.id.rules_vp)?.adapter = pagerAdapter

        val pages = OnboardingPage.values()

        root.findViewById<ViewScrollPages>(R.id.rules_page_indicator)?.selectedColors = OnboardingPage.colors()
        root.findViewById<ViewScrollPages>(R.id.rules_page_indicator)?.unSelectedBackground = R.drawable.oval_purple13
        // A limit equal to the page count keeps every onboarding page built, so swiping back never
        // rebuilds one.
        root.findViewById<ViewPager>(R.id.rules_vp)?.offscreenPageLimit = pages.size
        // The indicator gets the same page count as the pager so its dots line up with
        // OnboardingPage.values().
        root.findViewById<ViewScrollPages>(R.id.rules_page_indicator)?.attachToPager(root.findViewById(R.id.rules_vp), pages.size)
    }

    override fun initialize() {
        presenter = BowlActionPresenter(this)
    }

    override fun createController(): ObservableSubscriber? {
        return presenter
    }

    override fun bindListeners() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        return inflater.inflate(R.layout.dialog_rules, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.setCancelable(false)
        // The pager is built only after the window is resized to full screen.
        setupPager()
    }

    override fun onCloseRequested() {
        // The optional callback runs before the dialog is closed.
        onDismiss?.invoke()
        onBackPressed()
    }
}
