/*
 * Presents a year-in-review summary as swipeable pages with share buttons. onCreate reads a
 * serialized YearInReviewResponse from the intent and passes it to presenter.showResponse, or
 * finishes when it is absent. showYearInReviewItems maps item classes to layouts and holders,
 * fills a LoadingAdapter, and ties the pager both to the tab strip and to a page callback that
 * relabels the next button on the last page. Each share button passes its SharingAppModel to
 * presenter.shareAward, and captureShareImage renders the pager at its current size into a Bitmap.
 */
package com.vallevia.fishbowl.ui.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewpager2.widget.ViewPager2
import app.adapter.LoadingAdapter
import app.base.BaseActivity
import app.bowl.ui.AwardViewHolder as ContributorViewHolder
import app.bowl.ui.YearInReviewReactionsViewHolder as ReactionsViewHolder
import app.bowl.ui.YearInReviewViewHolder as TopUserViewHolder
import app.databinding.ViewHolderYirTopContributerBinding
import app.databinding.YearInReviewBinding
import app.databinding.YearInReviewBinding2
import app.databinding.YirUserTopBinding
import app.list.SerializableBase
import app.navigation.Navigator
import app.presenters.YearInReviewPresenter
import app.recycler.ViewHolderRegistry
import app.support.AndroidUtils
import app.ui.chat.YearInReviewView
import app.util.captureBitmap
import app.util.setIconEnabled
import app.util.setOnSafeClickListener
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SharingAppModel
import com.vallevia.fishbowl.model.YearInReviewReactions
import com.vallevia.fishbowl.model.YearInReviewResponse
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class YearInReviewActivity : BaseActivity<YearInReviewPresenter, YearInReviewBinding>(), YearInReviewView {

    /**
     * Assigned only in showYearInReviewItems; touching it earlier, as the next button does, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: LoadingAdapter

    override fun createPresenter(): YearInReviewPresenter = YearInReviewPresenter(this)
    override fun createBinding() = YearInReviewBinding.inflate(layoutInflater)


    override fun captureShareImage(): Bitmap {
        // Uses the pager's laid-out size, so the bitmap reflects whatever page is currently
        // showing.
        return binding.pager.captureBitmap(binding.pager.width, binding.pager.height)
    }


    override fun onViewReady() {
        // Each button passes one fixed channel; the presenter decides how to share.
        binding.yirTwitter.setOnSafeClickListener { presenter.shareAward(SharingAppModel.TWITTER) }
        binding.yirInstagram.setOnSafeClickListener { presenter.shareAward(SharingAppModel.INSTAGRAM) }
        binding.yirSms.setOnSafeClickListener { presenter.shareAward(SharingAppModel.SMS) }
        binding.yirCopy.setOnSafeClickListener { presenter.shareAward(SharingAppModel.COPY) }
        binding.yirSystemShare.setOnSafeClickListener { presenter.shareAward(SharingAppModel.MAIL) }

        binding.yirClose.setOnSafeClickListener { finish() }
        binding.yirNext.setOnSafeClickListener {
            // The last index is itemCount-1, e.g. index 3 for 4 pages.
            val isLastItem = binding.pager.currentItem == pagerAdapter.itemCount-1
            // On the last page the external link opens before the increment runs.
            if (isLastItem){ Navigator.getInstance().openWebLink("https://www.app.example/insights/2021/11/18/year-in-review-2021/")}
            binding.pager.currentItem = binding.pager.currentItem + 1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast yields null for a missing extra or one of another type, and the activity
        // then finishes.
        val response = intent?.getSerializableExtra("com.vallevia.fishbowl.ui.activities.year_in_review_extra") as? YearInReviewResponse
        if (response != null) {
            presenter.showResponse(response)
        } else {
            finish()
        }
        // Icon state depends on whether each app's package is installed, checked once at creation.
        loadTwitterIcon()
        loadInstagramIcon()
    }

    override fun loadTwitterIcon(){
        binding.yirTwitter.setIconEnabled(AndroidUtils.isPackageInstalled(SharingAppModel.TWITTER.packageName))
    }

    override fun loadInstagramIcon(){
        binding.yirInstagram.setIconEnabled(AndroidUtils.isPackageInstalled(SharingAppModel.INSTAGRAM.packageName))
    }

    override fun showYearInReviewItems(items: ArrayList<SerializableBase>, type: String) {
        val registry = ViewHolderRegistry().apply {
            // Each registration pairs a layout id and an item class with a factory that inflates
            // its binding into the parent without attaching it.
            registerWithClass(R.layout.view_holder_year_in_review, YearInReviewReactions::class.java) {
                ReactionsViewHolder(YearInReviewBinding2.inflate(LayoutInflater.from(it.context), it, false))
            }
            registerWithClass(R.layout.view_holder_yir_top_contributer,SerializableBase::class.java){ViewGroup ->
                ContributorViewHolder(ViewHolderYirTopContributerBinding.inflate(LayoutInflater.from(ViewGroup.context),ViewGroup,false),type)
            }
            registerWithClass(R.layout.view_holder_yir_user_top,YearInReviewResponse::class.java){ViewGroup ->
                TopUserViewHolder(YirUserTopBinding.inflate(LayoutInflater.from(ViewGroup.context),ViewGroup,false))
            }
        }

        pagerAdapter = LoadingAdapter(registry)
        // Copies the elements so the adapter's list is separate from the caller's.
        val mLoadingItems = ArrayList<SerializableBase>().apply { addAll(items) }

        pagerAdapter.addItems(mLoadingItems)
        binding.pager.adapter = pagerAdapter

        // count is items.size, matching the adapter's item count at creation, so count - 1 is the
        // last page.
        binding.pager.registerOnPageChangeCallback(createPageChangeListener(items.size, type))

        // attach must follow setting the adapter, because TabLayoutMediator throws if the pager
        // has none; it then creates one tab per page.
        TabLayoutMediator(binding.pageTabs, binding.pager) { newTab, position ->
            onTabConfigured(newTab, position)
        }.attach()
    }

    private fun onTabConfigured(tab: TabLayout.Tab, position: Int) {}

    private fun createPageChangeListener(count: Int, type: String): ViewPager2.OnPageChangeCallback {
        return object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With count 5, position 4 shows the roundup label when type is "regular" and the
                // best-in label otherwise, upper-cased; positions 0 to 3 show next.
                val nextText = if (position == count - 1) {
                    getString(if (type == "regular") R.string.see_fishbowl_roundup else R.string.see_our_best_in).toUpperCase()
                } else {
                    getString(R.string.next)
                }
                setHeaderText(nextText)
            }
        }
    }

    private fun setHeaderText(text: String) {
        // Sets the label of the next button, not a separate header.
        binding.yirNext.text = text
    }

    companion object
}
