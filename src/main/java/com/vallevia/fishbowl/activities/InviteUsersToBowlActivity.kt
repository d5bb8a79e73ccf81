/*
 * Hosts the screen for adding members to a bowl. The bowl comes from the launching intent, a
 * contacts fragment lets the user pick people, and the chosen invites are posted to the API.
 * onCreate reads the bowl first, then builds the fragment, whose arguments carry that bowl, then
 * listens on the event bus. The done item is reset to disabled each time the menu is prepared and
 * is turned on by a user-invited bus event. Tapping it pulls the invited contacts from the
 * fragment, records their count, sends the request on an io thread and finishes after a successful
 * response. The three stored subscriptions are released in onDestroy.
 */
package com.vallevia.fishbowl.activities

import android.widget.FrameLayout
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import app.api.ApiProvider
import app.base.BaseActivity
import app.base.ConfirmEmailViewModel
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.InviteContactBody
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.contacts.BackendContactsBodyForInvites
import invites.ui.ContactsFragment
import contacts.InviteMode
import retrofit2.Response
import app.databinding.InvitesBinding
import logging.Logger
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import io.reactivex.disposables.Disposable
import app.support.FragmentTransactionBuilder
import app.tracking.events.BowlInviteMemberEvent
import app.util.getColorWithContext

class InviteUsersToBowlActivity : BaseActivity<ConfirmEmailViewModel, InvitesBinding>() {
    /** The fragment container, for the ButterKnife binding of this screen. */
    @JvmField
    var frameLayout: FrameLayout? = null


    private var bowl: BackendBowl? = null
    private var invitesSent = false
    private var doneMenuItem: MenuItem? = null
    /**
     * Set from the submitted body just before the request and read by InviteSuccessHandler for
     * tracking; it stays 0 until a submit emits.
     */
    private var contactCount: Int? = 0
    private var inviteFragment: ContactsFragment? = null
    private var resultDisposable: Disposable? = null
    private var eventDisposable: Disposable? = null
    private var inviteDisposable: Disposable? = null

    override fun createPresenter() = ConfirmEmailViewModel()

    override fun createBinding() = InvitesBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleRes(R.string.add_members, 0f, 0f)
        // Must run before setupInviteFragment, which serializes bowl and its id into the fragment
        // arguments; in the other order the fragment would get null.
        readBowlFromIntent()
        setupInviteFragment()
        observeInviteEvents()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.done_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        doneMenuItem = menu.findItem(R.id.done_menu)
        // This runs again after every invalidateOptionsMenu, so the item goes back to disabled
        // each time; only EnableDoneHandler turns it on.
        updateDoneMenu(false)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.done_menu -> submitInvites()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The stored subscriptions are released here, so their handlers cannot touch the menu or the
     * sheet after the activity is gone.
     */
    override fun onDestroy() {
        resultDisposable?.dispose()
        eventDisposable?.dispose()
        inviteDisposable?.dispose()
        super.onDestroy()
    }

    private fun updateDoneMenu(enabled: Boolean) {
        doneMenuItem?.apply {
            isEnabled = enabled
            // The whole title, from 0 to its length, is recoloured so the text looks disabled as
            // well as being disabled: white when enabled, grey4_pressed otherwise.
            title = SpannableString(title).apply {
                val color = if (enabled) R.color.white else R.color.grey4_pressed
                setSpan(
                    ForegroundColorSpan(getColorWithContext(color, this@InviteUsersToBowlActivity)),
                    0,
                    length,
                    0
                )
            }
        }
    }

    private fun setupInviteFragment() {
        val bundle = Bundle().apply {
            putSerializable(ContactsFragment.argInvites, InviteMode.ADD)
            putSerializable(ContactsFragment.argExtraBowl, bowl)
            putSerializable(
                ContactsFragment.argInviteType,
                InviteContactBody("bowl").apply { relatedItemId = bowl?.id }
            )
        }
        // If newInstance returns null, nothing is shown, and submitInvites does nothing because
        // inviteFragment stays null.
        inviteFragment = ContactsFragment.newInstance(bundle)?.apply {
            setContactsTypes(arrayOf(0, 1, 2, 3, 5))
        }
        // Each permission result stores the flag and invalidates the menu, which through
        // onPrepareOptionsMenu disables the done item again.
        resultDisposable = inviteFragment?.getPermissionObservable()?.subscribe(InviteResultHandler())
        inviteFragment?.let {
            FragmentTransactionBuilder(binding.fragmentContainer.id)
                .setFragment(it)
                .setFragmentManager(supportFragmentManager)
                .useDefaultAnimations()
                .replace()
        }
    }

    private fun readBowlFromIntent() {
        // The safe cast gives null when the extra is absent or of another type; the null bowl and
        // id then flow into the fragment arguments and the API call.
        bowl = intent?.getSerializableExtra("extra_bowl") as? BackendBowl
    }

    private fun submitInvites() {
        // Order matters: the loading sheet is shown for each emitted body and hidden when the
        // stream ends or fails. The count is stored before the switch to the io thread. flatMap
        // turns each body into one request, and the response is handled on the main thread.
        inviteDisposable = inviteFragment?.getInvitedContactsObservable()
            ?.doOnNext(LoadingStartHandler())
            ?.doOnTerminate { toggleLockedUserSheet(false) }
            ?.doOnNext(ContactCountHandler())
            ?.observeOn(Schedulers.io())
            ?.flatMap { body -> InviteRequestMapper().invoke(body) }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(InviteSuccessHandler(), ErrorMessageLogger)
    }

    private fun observeInviteEvents() {
        // Only USER_INVITED events pass the filter. Each one enables the done item, and stream
        // errors go to Timber.
        eventDisposable = EventBus.getInstance().events()
            .filter(UserInvitedFilter)
            .subscribe(EnableDoneHandler(), ThrowableLogger)
    }

    private inner class InviteResultHandler : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            invitesSent = success
            invalidateOptionsMenu()
        }
    }

    private inner class LoadingStartHandler : (BackendContactsBodyForInvites) -> Unit {
        override fun invoke(invites: BackendContactsBodyForInvites) {
            toggleLockedUserSheet(true)
        }
    }

    private inner class ContactCountHandler : (BackendContactsBodyForInvites) -> Unit {
        override fun invoke(invites: BackendContactsBodyForInvites) {
            // A null contacts list counts as 0. For example, a body with three contacts stores 3,
            // which later goes into BowlInviteMemberEvent.
            contactCount = invites.contacts?.size ?: 0
        }
    }

    private inner class InviteRequestMapper : (BackendContactsBodyForInvites) -> ObservableSource<Response<Void>> {
        override fun invoke(body: BackendContactsBodyForInvites): ObservableSource<Response<Void>> {
            // Runs on the io thread set just before the flatMap, and bowl?.id may be null if the
            // intent had no bowl.
            return ApiProvider.getFishbowlAPI().inviteToBowl(bowl?.id, body)
        }
    }

    /**
     * For a successful response, this tracks the invite with the stored count first, then
     * finishes, so the event is recorded before the screen closes.
     */
    private inner class InviteSuccessHandler : (Response<Void>) -> Unit {
        override fun invoke(response: Response<Void>) {
            // A non-2xx response is only logged, so the screen stays open with nothing tracked.
            if (!response.isSuccessful) {
                Logger.error("Invite request failed with code ${response.code()}")
                return
            }
            BowlInviteMemberEvent.create(bowl, contactCount).track()
            finish()
        }
    }

    private inner class EnableDoneHandler : (BusEvent) -> Unit {
        override fun invoke(event: BusEvent) {
            updateDoneMenu(true)
        }
    }

    private object UserInvitedFilter : (BusEvent) -> Boolean {
        override fun invoke(event: BusEvent) = event.type == EventType.USER_INVITED
    }

    private object ErrorMessageLogger : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            // Logs only the message, which may be null, so the stack trace is not kept, unlike
            // ThrowableLogger.
            Logger.error(e.message)
        }
    }

    private object ThrowableLogger : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            Timber.e(e)
        }
    }

    companion object
}
