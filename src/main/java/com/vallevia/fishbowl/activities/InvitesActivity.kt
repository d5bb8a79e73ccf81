/*
 * Shows a contact picker set up for inviting and, when the done menu item is tapped, sends the
 * picked contacts to the backend and then closes. showInviteFragment builds the ContactsFragment
 * with invite arguments and puts it in the binding's container. sendInvites subscribes to that
 * fragment's invited-contacts stream: it drops bodies without contacts, records the count, sends
 * the request on the io scheduler and records on the main thread whether the response succeeded.
 * When the stream completes, finishOnComplete tracks an event and closes the screen, so
 * contactCount and inviteSucceeded carry state between these steps.
 */
package com.vallevia.fishbowl.activities

import android.widget.FrameLayout
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.api.ApiProvider
import app.base.BaseActivity
import app.base.ConfirmEmailViewModel
import invites.ui.ContactsFragment
import contacts.InviteMode
import app.databinding.InvitesBinding
import app.support.FragmentTransactionBuilder
import app.tracking.events.InviteEvent2
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.InviteContactBody
import com.vallevia.fishbowl.model.network.contacts.BackendContactsBodyForInvites
import retrofit2.Response
import io.reactivex.schedulers.Schedulers
import logging.Logger
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers

class InvitesActivity :
	BaseActivity<ConfirmEmailViewModel, InvitesBinding>() {
	/** The fragment container, for the ButterKnife binding of this screen. */
	@JvmField
	var frameLayout: FrameLayout? = null

	private var inviteFragment: ContactsFragment? = null
	/**
	 * Overwritten by each non-empty body before its request goes out, so the tracked count is that
	 * of the latest body.
	 */
	private var contactCount = 0
	/**
	 * True only when the latest response was successful; any earlier successful response is
	 * overwritten.
	 */
	private var inviteSucceeded = false
	override fun createPresenter() = ConfirmEmailViewModel()
	override fun createBinding() = InvitesBinding.inflate(layoutInflater)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		showTitleRes(R.string.invite_people, 50f, 50f)
		showInviteFragment()
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.done_menu, menu)
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The base class still gets the item through super, whether or not invites were sent.
		if (item.itemId == R.id.done_menu) sendInvites()
		return super.onOptionsItemSelected(item)
	}

	private fun showInviteFragment() {
		val arg = Bundle()
		arg.putSerializable(ContactsFragment.argInvites, InviteMode.INVITE)
		arg.putSerializable(ContactsFragment.argInviteType, InviteContactBody("global"))
		inviteFragment = ContactsFragment.newInstance(arg)
		// contact type codes offered for inviting
		inviteFragment?.setContactsTypes(
			arrayOf(
				0,
				2,
				3,
				5,
			),
		)
		// Runs only when the fragment exists; inside apply, this is the fragment, which becomes
		// the one shown.
		inviteFragment?.apply {
			FragmentTransactionBuilder(binding.fragmentContainer.id)
				.setFragment(this)
				.setFragmentManager(supportFragmentManager)
				.useDefaultAnimations()
				.replace()
		}
	}

	private fun sendInvites() {
		// Reset so that an earlier successful send can't finish the screen. If every body is
		// filtered out, completion sees false and the screen stays open.
		inviteSucceeded = false
		inviteFragment?.apply {
			// If the fragment or its stream is null, nothing is subscribed and no request is sent.
			invitedContactsObservable?.filter(HasContactsFilter)?.doOnNext { contactCount = it.contacts.size }
				?.observeOn(Schedulers.io())?.flatMap { body -> InviteContactsRequest.invoke(body) }?.observeOn(
					AndroidSchedulers.mainThread()
				)?.doOnNext { inviteSucceeded = it.isSuccessful }
				?.subscribe(InviteSuccessHandler, InviteErrorHandler) { finishOnComplete() }
		}
	}

	private fun finishOnComplete() {
		// An error ends the stream through InviteErrorHandler, so this completion step doesn't run
		// after a failed request.
		if (!inviteSucceeded) return
		InviteEvent2.create(contactCount).track()
		finish()
	}

	private object HasContactsFilter : Function1<BackendContactsBodyForInvites, Boolean> {
		/**
		 * A null or empty list gives false, so that body is dropped and no request is made for it.
		 */
		override fun invoke(body: BackendContactsBodyForInvites) =
			body.contacts != null && body.contacts.size > 0
	}

	private object InviteContactsRequest :
		Function1<BackendContactsBodyForInvites, ObservableSource<Response<Void>>> {
		override fun invoke(body: BackendContactsBodyForInvites) =
			ApiProvider.getFishbowlAPI().sendInvitesFromContacts(body)
	}

	private object InviteSuccessHandler :
		Function1<Response<Void>, Unit> {
		override fun invoke(response: Response<Void>) =
			onInvited(response)

		private fun onInvited(response: Response<Void>?) {
			Logger.i("people invited")
		}
	}

	private object InviteErrorHandler :
		Function1<Throwable, Unit> {
		/**
		 * Logs the error only; the screen stays open, so the user can tap done again.
		 */
		override fun invoke(error: Throwable) =
			logError(error)

		private fun logError(error: Throwable) {
			Logger.error(error)
		}
	}
}
