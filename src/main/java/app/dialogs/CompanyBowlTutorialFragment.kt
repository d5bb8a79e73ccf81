/*
 * Shows a paged tutorial inside a bottom sheet, with a ViewPager2, a tab strip and skip and next
 * buttons that the ViewPagerBottomSheet base class reads through the create and provide overrides.
 * onCreate builds the page adapter once from the presenter's tutorial list, so the presenter
 * assigned in initialize must already exist at that point. Button labels are worked out from the
 * page index against the adapter's item count. Leaving by back press records that the tutorial was
 * shown, and a finish request dismisses the sheet.
 */
package app.dialogs

import com.vallevia.fishbowl.model.CompanyBowlTutorial
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.SingleTypeAdapter
import app.base2.ViewPagerBottomSheet
import app.bowl.ui.CompanyBowlTutorialViewHolder
import app.databinding.CompanyBowlTutorialBinding
import app.databinding.CompanyBowlTutorialBinding2
import app.navigation.Navigator
import app.presenter.CompanyBowlTutorialPresenter
import app.recycler.ViewHolderRegistry
import views.TutorialView
import com.vallevia.fishbowl.R
import com.google.android.material.tabs.TabLayout

class CompanyBowlTutorialFragment : ViewPagerBottomSheet<CompanyBowlTutorialBinding2>(), TutorialView {

    private lateinit var presenter: CompanyBowlTutorialPresenter

    private lateinit var tutorialAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>

    companion object {
        fun create(): CompanyBowlTutorialFragment {
            return CompanyBowlTutorialFragment()
        }
    }

    override fun initialize() {
        presenter = CompanyBowlTutorialPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBSDKeyboardTheme)
        // Each tutorial page uses one view holder type, registered under the tutorial layout id;
        // the factory inflates the binding into the given parent without attaching it.
        tutorialAdapter = SingleTypeAdapter<CompanyBowlTutorial>(
            viewHoldersUtil = ViewHolderRegistry().apply {
                registerFactory(
                    id = R.layout.view_holder_company_bowl_tutorial,
                    onViewHolderCreated = { CompanyBowlTutorialViewHolder(CompanyBowlTutorialBinding.inflate(LayoutInflater.from(it!!.context), it, false)) },
                )
            },
        ).apply {
            addItems(presenter.tutorials())
        }
    }

    override fun onBackPressed() {
        presenter.trackTutorialShown()
    }

    /**
     * The last-page check comes first, so a one-page tutorial shows "got it" on page 0. With three
     * pages, 0 gives "next", 1 gives "sounds good" and 2 gives "got it".
     */
    override fun getButtonLabel(number: Int): String {
        return with(requireContext()) {
            if (number == tutorialAdapter.itemCount - 1) getString(R.string.got_it_)
            else if (number == 0) getString(R.string.next)
            else getString(R.string.sounds_good)
        }
    }

    override fun provideCloseButton(): TextView? {
        return getBinding()?.skipButton
    }

    override fun provideNextButton(): TextView? {
        return getBinding()?.nextButton
    }

    override fun bindListeners() {
        super.bindListeners()
        // Links tapped in the guideline text open as web links through the shared Navigator.
        getBinding()?.guidelineText?.onLinkClicked = { url ->
            Navigator.getInstance().openWebLink(url)
        }
    }

    override fun onFinishRequested() {
        dismiss()
    }

    override fun createPager(): ViewPager2? {
        return getBinding()?.informationPager
    }

    override fun createTabLayout(): TabLayout? {
        return getBinding()?.pagesTabs
    }

    /**
     * Returns the adapter built in onCreate, so the pager shows that same instance and page count.
     */
    override fun createAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder> {
        return tutorialAdapter
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): CompanyBowlTutorialBinding2 {
        return CompanyBowlTutorialBinding2.inflate(inflater, container, false)
    }
}
