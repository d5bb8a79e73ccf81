package com.vallevia.fishbowl.ui.activities

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CategoriesModel
import com.vallevia.fishbowl.model.Company
import com.vallevia.fishbowl.model.CompanyFollowState
import com.google.android.material.tabs.TabLayout
import app.databinding.CompanyProfileBinding
import ui.dialog.DialogBuilders
import dialogs.ProgressDialogs
import app.util.loadImage
import app.util.setVisible
import app.util.tintDrawable
import app.fragments.CompanyDiscussionsFragment
import app.fragments.CompanyDiscussionsFragment as CompanyDiscussionFragment
import app.fragments.CompanyProfileFragment
import app.navigation.Navigator
import app.permission.PermissionManager
import app.presenters.CompanyProfilePresenter
import app.prefs.Prefs
import permission.result.PermissionResult
import app.dialogs.CompanyJobsStateSheet
import app.support.AndroidUtils
import app.support.FragmentTransactionBuilder
import app.support.ScreenUtils
import app.ui.chat.CompanyProfileView

class CompanyProfileActivity :
    BaseActivity<CompanyProfilePresenter, CompanyProfileBinding>(),
    CompanyProfileView {

    private var tabPosition: Int = 0

    override fun setFollowButtonStyle(textRes: String, backgroundRes: Int, textColor: Int) {
        binding.header.companyFollowTv.apply {
            this.text = textRes
            this.background = ContextCompat.getDrawable(this@CompanyProfileActivity, backgroundRes)
            this.setTextColor(textColor)
        }
    }

    private fun setupTabs() {
        with(binding.tabs) {
            // Only the field is restored from prefs here; no tab is selected and showTabContent is
            // not called, so content appears only once the listener fires.
            tabPosition = Prefs.getInt("company_profile_fragment_position", 0)
            addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // A null tab falls back to position 0, the discussion tab.
                        val tabPosition = tab?.position ?: 0
                        showTabContent(tabPosition)
                        // The qualified name is needed because the local val shadows the activity
                        // field.
                        this@CompanyProfileActivity.tabPosition = tabPosition
                    }
                    override fun onTabUnselected(tab: TabLayout.Tab?) {}
                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                })
        }
    }

    override fun setBackgroundVisibility(visibility: Int) {
        binding.header.companyBackgroundIv.visibility = visibility
    }

    override fun setPledgesContainerVisible(visibility: Boolean) {
        binding.header.pledgesCompanyContainerLl.setVisible(visibility)
    }

    override fun setCompanyVerifiedVisible(visibility: Boolean) {
        binding.header.companyVerifiedIv.setVisible(visibility)
    }

    override fun setCategories(categoryList: ArrayList<CategoriesModel>?) {
        binding.topicsLayout.updateTopics(categoryList)
    }

    override fun onTabScrolled(selectedTab: Int, tabPositionOffset: Int) {}

    override fun setEmployeesText(employees: String) {
        binding.header.companyEmployeesTv.text = employees
    }

    override fun onViewReady() {
        binding.header.companyFollowTv.setOnClickListener {
            showFollowOptionsDialog(it)
        }

        binding.subscribeJobSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onFollowCheckedChanged(buttonView, isChecked)
        }

        binding.header.companyContactsTv.setOnClickListener {
            onContactClick(Manifest.permission.READ_CONTACTS, it)
        }

        // The safe cast makes a topic tap do nothing while the container holds the profile
        // fragment instead of the discussion fragment.
        binding.topicsLayout.setOnTopicClick {
            (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as? CompanyDiscussionFragment)
                ?.filterByCategory(it)
        }

        // This cast is unchecked, so it throws if the discussion fragment is not found under its
        // class-name tag; the search view is only shown on tab 0, when that fragment is in place.
        binding.searchView.setQueryListener {
            val fragment = FragmentTransactionBuilder()
                .setFragmentManager(supportFragmentManager)
                .findFragmentByTag(CompanyDiscussionFragment::class.java.simpleName)

            (fragment as CompanyDiscussionFragment).searchPosts(it)
        }
    }

    override fun setSectionVisibility(index: Int, visibility: Int) {
        binding.tabs.getTabAt(index)?.view?.visibility = visibility
    }

    override fun setCompanyName(name: String) {
        binding.header.companyNameTv.text = name
    }

    override fun setCompanyDetailText(companyDetailText: String) {
        binding.header.companyContactsTv.text = companyDetailText
    }

    override fun showTabContent(tabPosition: Int) {
        // Topics and search apply only to the discussion tab; every other position shows the
        // profile fragment.
        binding.topicsLayout.setVisible(tabPosition == 0)

        val fragment = if (tabPosition == 0) {
            CompanyDiscussionsFragment.newInstance(presenter.getCompany()?.id, presenter.getCompany()?.name)
        } else {
            CompanyProfileFragment.newInstance(presenter.getCompany())
        }

        setSearchViewVisible(tabPosition == 0)

        // The tag is the fragment's simple class name, which is how the search listener finds the
        // discussion fragment later.
        FragmentTransactionBuilder(binding.fragmentContainer.id)
            .useHide()
            .setFragmentTag(fragment.javaClass.simpleName)
            .setFragmentManager(supportFragmentManager)
            .setFragment(fragment)
            .replace()
    }

    private fun setSearchViewVisible(visible: Boolean) {
        binding.searchView.setVisible(visible)
    }

    override fun createPresenter(): CompanyProfilePresenter {
        return CompanyProfilePresenter(this)
    }

    override fun createBinding(): CompanyProfileBinding {
        return CompanyProfileBinding.inflate(layoutInflater)
    }

    override fun loadCompanyBackground(url: String?) {
        binding.header.companyBackgroundIv.loadImage(url) {
            error(R.drawable.ic_company_default_profile_background)
        }
    }

    override fun loadCompanyCover(url: String?) {
        binding.header.companyCoverIv.loadImage(url) {
            error(R.drawable.ic_company_default_logo)
        }
    }

    private fun showFollowOptionsDialog(v: View) {
        CompanyJobsStateSheet.newInstance(
            presenter.getCompany()?.following ?: false,
            presenter.getCompany()?.jobAlerts ?: false
        ).apply {
            setOnConfirmListener { isFollowing, hasJobAlerts ->
                if (!hasJobAlerts || (presenter.getCompany()?.jobAlerts == hasJobAlerts)) {
                    presenter.sendFollowState(
                        CompanyFollowState(isFollowing, hasJobAlerts)
                    )
                } else {
                    presenter.showFollowConfirmDialog(
                        fromSwitch = false,
                        companyFollowState = CompanyFollowState(isFollowing, hasJobAlerts)
                    )
                }
            }
        }.show(supportFragmentManager, "")
    }

    private fun onFollowCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // isPressed filters out programmatic changes, such as setJobAlertToggle setting isChecked,
        // so only a user's tap on the switch opens the confirm dialog.
        if (binding.subscribeJobSwitch.isPressed) {
            presenter.showFollowConfirmDialog(
                isChecked,
                CompanyFollowState(
                    presenter.getCompany()?.following ?: false,
                    !(presenter.getCompany()?.jobAlerts ?: false)
                )
            )
        }
    }

    private fun onContactClick(permission: String, view: View) {
        if (AndroidUtils.hasPermission(permission)) {
            presenter.openMutualItems()
        } else {
            PermissionManager.requestPermissions(
                this, 11, {
                    when (this) {
                        is PermissionResult.Granted -> {
                            presenter.bindMutualContacts()
                            showProgressDialog()
                        }
                        else -> showContactAccessDialog(permission)
                    }
                }, permission
            )
        }
    }

    private fun showContactAccessDialog(permission: String) {
        DialogBuilders.createBuilder(
            null,
            R.string.access_to_contact_title,
            R.string.OK,
            R.string.cancel,
            { _, _ ->
                Navigator.getInstance().requestPermission(
                    1201,
                    permission
                )
            }
        ).build()
            .show()
    }

    private fun showProgressDialog() {
        ProgressDialogs.create(
            this,
            R.string.in_process,
            -1
        ) { dialog, _ -> dialog.cancel() }.show()
    }

    override fun adjustTitleMaxWidth() {
        // Screen width minus five 15dp margins; on a 360px-wide screen at density 1 this gives 360
        // - 75 = 285px.
        binding.header.companyNameTv.maxWidth =
            (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(15f) * 5).toInt()
    }

    /**
     * The switch is checked when following, and the job alert thumbnail is shown only while not
     * following.
     */
    override fun setJobAlertToggle(noFollow: Boolean) {
        binding.subscribeJobSwitch.isChecked = !noFollow
        binding.thumbnailContainer.visibility = if (noFollow) View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupTabs()

        // The company id and the serialized company are both handed to the presenter before
        // refreshProfile, so the refresh can use either one.
        val companyId = intent.getStringExtra("com.vallevia.fishbowl.ui.activities.extra_company_id")

        // The nullable cast gives null when the extra is absent instead of throwing.
        presenter.setCompany(intent.getSerializableExtra("com.vallevia.fishbowl.ui.activities.extra_company") as Company?)
        presenter.setCompanyId(companyId)
        presenter.refreshProfile()

        binding.searchView.setMenuVisibility(View.INVISIBLE)
    }

    override fun onBackPressed() {
        // Back collapses an expanded search first; only a second press leaves the screen.
        if (binding.searchView.expanded) {
            binding.searchView.toggleExpansion()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.navigationIcon?.tintDrawable(
            ContextCompat.getColor(
                this,
                R.color.white
            ),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    override fun onPause() {
        // Collapsing search on pause keeps the screen from coming back with it expanded.
        binding.searchView.setExpandedState(false)
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // 1201 is the request made from the contact access dialog
        if (requestCode == 1201 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.bindMutualContacts()
            showProgressDialog()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object
}
