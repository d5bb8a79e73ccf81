/*
 * Hosts a contacts-invite step of bowl creation. On view creation it adds a
 * ContactsInvitesFragment, tied to the bowl id and with five invite channels enabled, into its
 * frame layout. It listens to that fragment's permission stream to decide whether the menu shows
 * Done or Skip. Either action asks the contacts fragment to build the invites body and passes it
 * to the listener as submitted or skipped. setBowlId and setListener must be called before the
 * view is created, because the invite and the menu callbacks read them.
 */
package com.vallevia.fishbowl.fragments.bowlCreation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.fragments.invites.ContactsInvitesFragment;
import contacts.InviteMode;
import app.api.ErrorHandlingObserver;
import com.vallevia.fishbowl.model.InviteContactBody;
import com.vallevia.fishbowl.model.network.contacts.BackendContactsBodyForInvites;
import com.vallevia.fishbowl.domain.invites.contacts.interactors.ContactsInviteConfig;
import app.support.FragmentTransactionBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class CreateBowlInvitePeopleFragment extends Fragment {

	public interface InvitesListener {
		void onInvitesSubmitted(BackendContactsBodyForInvites invites);
		void onInvitesSkipped(BackendContactsBodyForInvites invites);
	}

	///////////////////////////////////////////////////////////////////////////
	// Fields
	///////////////////////////////////////////////////////////////////////////
	@BindView(R.id.contactsFrameLayout) FrameLayout frameLayout;

	private String bowlId;
	private InvitesListener listener;
	private ContactsInvitesFragment contactsFragment;
	/**
	 * Menu item ids that onOptionsItemSelected matches against; only one of the two is in the menu
	 * at any time.
	 */
	private int doneItemId = 552;
	private int skipItemId = 553;
	/**
	 * Holds the last value from the contacts fragment's permission stream. It starts false, so the
	 * first menu shows Skip.
	 */
	private boolean canSubmit;
	private Disposable inviteDisposable;

	///////////////////////////////////////////////////////////////////////////
	// Private Helpers
	///////////////////////////////////////////////////////////////////////////
	private void showInvitesFragment() {
		// Disposes the previous subscription and removes the previous contacts fragment, so
		// calling this again still leaves one child and one subscription.
		if (inviteDisposable != null) {
			inviteDisposable.dispose();
		}
		if (contactsFragment != null) {
			// The child is added and removed through the activity's fragment manager, with this
			// fragment's frame layout as the container. commitAllowingStateLoss lets the removal
			// go through even after the activity has saved its state.
			getActivity().getSupportFragmentManager().beginTransaction().remove(contactsFragment).commitAllowingStateLoss();
		}
		final Bundle args = new Bundle();
		args.putSerializable(ContactsInvitesFragment.EXTRA_MODE_KEY, InviteMode.ADD);
		args.putString(ContactsInvitesFragment.EXTRA_INVITE_TYPE_KEY, "bowl");
		InviteContactBody invite = new InviteContactBody("bowl");
		// bowlId must already be set here, or the invite carries a null related item id.
		invite.setRelatedItemId(bowlId);
		args.putSerializable(ContactsInvitesFragment.EXTRA_INVITE_TYPE_KEY, invite);

		contactsFragment = ContactsInvitesFragment.newInstance(args);
		final ContactsInviteConfig config = ContactsInviteConfig.create();
		config.enableContacts();
		config.enablePhone();
		config.enableEmail();
		config.enableFacebook();
		config.enableSms();
		contactsFragment.setInteractorBuilder(config);

		// Each permission value rebuilds the menu through invalidateOptionsMenu, which calls
		// onCreateOptionsMenu again and swaps Done for Skip or back.
		inviteDisposable = contactsFragment.getPermissionSubject().subscribe(submit -> {
			canSubmit = submit;
			getActivity().invalidateOptionsMenu();
		});

		FragmentTransactionBuilder builder = new FragmentTransactionBuilder(frameLayout.getId());
		builder.setFragmentManager(getActivity().getSupportFragmentManager());
		builder.setFragment(contactsFragment);
		builder.setAddToBackStack(false);
		builder.add();
	}

	///////////////////////////////////////////////////////////////////////////
	// Public API
	///////////////////////////////////////////////////////////////////////////
	public void setBowlId(String id) {
		this.bowlId = id;
	}

	public void setListener(InvitesListener listener) {
		this.listener = listener;
	}

	///////////////////////////////////////////////////////////////////////////
	// Lifecycle
	///////////////////////////////////////////////////////////////////////////
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu holds exactly one action, chosen by canSubmit.
		if (canSubmit) {
			menu.add(Menu.NONE, doneItemId, 2, "Done").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}
		else {
			menu.add(Menu.NONE, skipItemId, 2, "Skip").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_create_bowl_invite_users, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (inviteDisposable != null) {
			inviteDisposable.dispose();
		}
	}

	@SuppressLint("CheckResult")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == doneItemId) {
			// Done is disabled while the body is built, so a second tap cannot submit twice. It is
			// enabled again only on error and stays disabled after success.
			item.setEnabled(false);
			// The body is built asynchronously and delivered on the main thread. setListener must
			// have been called, because the result goes to the listener without a null check.
			contactsFragment.buildInvitesBody()
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new ErrorHandlingObserver<>(invites -> {
						listener.onInvitesSubmitted(invites);
						return null;
					}, () -> null, (error, errors) -> {
						item.setEnabled(true);
						return null;
					}, false));
			return true;
		}
		else if (item.getItemId() == skipItemId) {
			// Skip does not disable the item.
			contactsFragment.buildInvitesBody()
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new ErrorHandlingObserver<>(invites -> {
						listener.onInvitesSkipped(invites);
						return null;
					}, () -> null, (error, errors) -> null, false));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);

		setHasOptionsMenu(true);
		// The child is added only after binding, because the transaction needs frameLayout's id as
		// its container.
		showInvitesFragment();
	}
}
