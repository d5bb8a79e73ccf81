/*
 * Shows the current user's emails in a swipeable list and their phone number, rebuilt from the
 * current user on every onStart. Emails are put primaries first and loaded into a new adapter. The
 * first and primary rows are stored in excludedPositions, which the swipe callback reads to turn
 * swiping off for them. A swiped row's Remove button goes to the presenter, which calls
 * onEmailRemoved; a set-primary tap asks the presenter to validate that email.
 */
package com.vallevia.fishbowl.ui.activities

import app.adapter.SingleTypeAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserEmail
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import com.vallevia.fishbowl.ui.activities.edit_mobile_number.EditMobileNumberActivity
import app.databinding.ActivityContactPreferencesBinding
import app.databinding.EmailHolderBinding
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import app.navigation.Navigator
import app.presenters.EmailSettingsPresenter
import app.recycler.ViewHolderRegistry
import app.bowl.ScrollChecker
import app.support.SwipeCallback
import app.util.getColorWithContext
import app.util.getCurrentUser
import app.bowl.ui.UserEmailViewHolder
import views.ContactPreferencesView

class ContactPreferencesActivity :
    BaseActivity<EmailSettingsPresenter, ActivityContactPreferencesBinding>(),
    ContactPreferencesView {

    /**
     * Nulled in populateEmails and created again lazily by setEmails, so each refresh gets a fresh
     * adapter.
     */
    private var emailAdapter: SingleTypeAdapter<UserEmail>? = null
    private var swipeCallback: SwipeCallback? = null
    private var excludedPositions: List<Int> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleRes(R.string.contact_preferences, 0f, 50f)

        val scrollChecker = ScrollChecker(binding.scrollView, ScrollChecker.ScrollDirection.VERTICAL)
        VerticalOverScrollBounceEffectDecorator(scrollChecker)
        setupSwipeActions()
    }

    override fun createPresenter() = EmailSettingsPresenter(this)

    override fun createBinding() = ActivityContactPreferencesBinding.inflate(layoutInflater)

    override fun onViewReady() {
        super.onViewReady()

        binding.addEmailContainer.setOnClickListener(::onAddEmailClicked)
        binding.addMobileNumberContainer.setOnClickListener(::onEditPhoneClicked)
    }

    private fun setupSwipeActions() {
        // Each row but the excluded positions gets a red Remove button that asks the presenter to
        // remove the email at that adapter position. An empty string is sent if the position has
        // no item.
        swipeCallback = object : SwipeCallback(this, binding.userEmailList) {
            // Returning 0 turns off swiping for that row; other rows keep the base class's
            // directions.
            override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
                if (viewHolder.adapterPosition in excludedPositions) 0 else super.getSwipeDirs(recyclerView, viewHolder)

            override fun populateButtons(viewHolder: RecyclerView.ViewHolder?, buttons: MutableList<SwipeCallback.SwipeButton>?) {
                buttons?.add(
                    SwipeCallback.SwipeButton(
                        getString(R.string.remove),
                        0,
                        getColorWithContext(R.color.red, this@ContactPreferencesActivity)
                    ) { adapterPosition ->
                        presenter.removeEmail(
                            adapterPosition,
                            emailAdapter?.getItem(adapterPosition)?.email ?: ""
                        )
                    }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the list and phone reflect the current user each time the screen
        // becomes visible.
        refreshContacts()
    }

    override fun refreshContacts() {
        // Nothing is updated when there is no current user.
        getCurrentUser()?.let { user ->
            populateEmails(user)
            populatePhone(user)
        }
    }

    private fun populatePhone(user: User) {
        val phone = user.phone

        // A null phone hides the number and makes the prompt an add-number prompt; otherwise the
        // prompt says tap to update.
        binding.phoneNumberText.visibility = if (phone == null) View.GONE else View.VISIBLE
        binding.phoneNumberText.text = phone
        binding.updateNumberText.text = if (phone == null) {
            getString(R.string.add_new_phone_number)
        } else {
            getString(R.string.tap_to_update)
        }
    }

    private fun populateEmails(user: User) {
        // If the user's emails are not an ArrayList, the cast below fails, the list stays empty
        // and excludedPositions keeps its old value.
        emailAdapter?.clearItems()
        emailAdapter = null

        (user.emails as? ArrayList<UserEmail>)?.let { emails ->
            //move primary to top
            if (emails.size > 1) {
                // Sorts the user's own list in place; sortWith is stable, so [a, b*, c*] becomes
                // [b*, c*, a] and rows 0 and 1 are excluded, while with no primary [a, b, c] keeps
                // its order and only row 0 is excluded.
                emails.sortWith(PrimaryFirstComparator())
            }

            setEmails(emails)

            //collect the first and primary emails
            val swipableIndices = arrayListOf<Int>()
            emails.forEachIndexed { index, userEmail ->
                if (index == 0 || userEmail.isPrimary) {
                    swipableIndices.add(index)
                }
            }
            // These adapter positions are the rows that can't be swiped open.
            setSwipeablePositions(swipableIndices)
        }
    }

    fun setEmails(emails: ArrayList<UserEmail>) {
        if (emailAdapter == null) {
            setupRecyclerView()
        }

        // Clearing first keeps repeated calls from duplicating rows.
        emailAdapter?.apply {
            clearItems()
            addItems(emails)
        }
    }

    fun setupRecyclerView() {
        // Each row inflates the email layout, and a set-primary tap only sends that email to
        // presenter.validateEmail.
        emailAdapter = SingleTypeAdapter<UserEmail>(ViewHolderRegistry().apply {
            registerFactory(R.layout.view_holder_email) {
                UserEmailViewHolder(
                    EmailHolderBinding.inflate(
                        LayoutInflater.from(it.context),
                        it,
                        false
                    ),
                    object: UserEmailViewHolder.UserEmailListener {
                        override fun onSetPrimary(userEmail: UserEmail) {
                            presenter.validateEmail(userEmail.email)
                        }
                    })
            }
        })

        // Setting the adapter here makes a rebuilt adapter take effect at once.
        binding.userEmailList.apply {
            layoutManager = WrappedLinearLayoutManager(this.context, true)
            adapter = emailAdapter
        }
    }

    fun setSwipeablePositions(swipableIndices: ArrayList<Int>) {
        excludedPositions = swipableIndices
    }

    override fun onEmailRemoved(position: Int) {
        // Removes just that row; excludedPositions is not recomputed until the next refresh.
        emailAdapter?.removeItem(position)
    }

    companion object {
        /**
         * Takes a View so it can be passed as a click-listener function reference.
         */
        private fun onAddEmailClicked(view: View) {
            Navigator.getInstance().addEmail()
        }

        private fun onEditPhoneClicked(view: View) {
            // Opens EditMobileNumberActivity through the Navigator singleton with an empty bundle.
            Navigator.getInstance().startActivity6(EditMobileNumberActivity::class.java, Bundle())
        }
    }

    /**
     * Primary emails sort before others, and two primaries or two non-primaries compare as 0; for
     * example compare(primary, other) is -1 and compare(other, primary) is 1.
     */
    private class PrimaryFirstComparator : Comparator<UserEmail> {
        override fun compare(o1: UserEmail?, o2: UserEmail?): Int {
            val isEqual = o1?.isPrimary == o2?.isPrimary
            return if (isEqual) {
                0
            } else {
                if (o1?.isPrimary == true) {
                    -1
                } else {
                    1
                }
            }
        }
    }
}
