/*
 * Embeds a contact picker for inviting people to a bowl and adds a Next action that submits the
 * selection. The picker receives the bowl, add mode and an invite body naming the bowl's ID, and
 * every permission emission from the picker invalidates the options menu. Pressing Next disables
 * the item and subscribes to the picker's invited-contacts stream: a result goes to the invites
 * listener, and an error re-enables the item so the user can retry. setBowl and setInvitesListener
 * must be called before the view is created and before Next is pressed.
 */
package app.bowl.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.model.InviteContactBody;
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors;
import com.vallevia.fishbowl.model.network.bowls.BackendBowl;
import com.vallevia.fishbowl.model.network.contacts.BackendContactsBodyForInvites;

import kotlin.Unit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import invites.ui.ContactsFragment;
import contacts.InviteMode;

import org.jetbrains.annotations.NotNull;

import app.api.ErrorHandlingObserver;
import app.base.ConfirmEmailViewModel;
import app.databinding.CreateBowlInviteUsersBinding;
import app.ui.base.BaseFragment;
import app.support.FragmentTransactionBuilder;

/**
 * Shows a contact picker for inviting people to a bowl and passes the selected invites to a listener.
 */
public class InviteContactsFragment extends BaseFragment<ConfirmEmailViewModel, CreateBowlInviteUsersBinding> {

    public interface OnInvitesSentListener {
        void onInvitesSent(BackendContactsBodyForInvites contacts);
    }

    private BackendBowl bowl;
    private OnInvitesSentListener invitesListener;
    private final int nextMenuId = 552;
    private final int cancelMenuId = 553;
    private ContactsFragment contactsFragment;
    private Disposable inviteSubscription;

    @Override
    public ConfirmEmailViewModel createViewModel() {
        return null;
    }

    @Override
    public CreateBowlInviteUsersBinding createBinding(@NotNull LayoutInflater inflater,
                                                      ViewGroup container,
                                                      Bundle savedInstanceState) {
        return CreateBowlInviteUsersBinding.inflate(inflater, container, false);
    }

    public void setBowl(BackendBowl bowl) {
        this.bowl = bowl;
    }

    public void setInvitesListener(OnInvitesSentListener invitesListener) {
        this.invitesListener = invitesListener;
    }

    @Override
    public void onViewReady() { }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the permission subscription is stored, so it is the only one disposed here.
        if (inviteSubscription != null) inviteSubscription.dispose();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the activity window to resize when the keyboard opens, so the contact list stays
        // above it; the mode stays on the activity window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The menu provider is registered on the activity with the view lifecycle owner, so it is
        // removed when this fragment's view is destroyed.
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onPrepareMenu(Menu menu) {
                MenuProvider.super.onPrepareMenu(menu);
            }

            @Override
            public void onMenuClosed(Menu menu) {
                MenuProvider.super.onMenuClosed(menu);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem item) {
                // Only the Next item is handled; returning false for anything else lets other menu
                // handlers process it.
                if (item.getItemId() == R.id.next_menu) {
                    onNextClicked(item);
                    return true;
                }
                return false;
            }

            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
                inflater.inflate(R.menu.next_menu, menu);
            }
        }, getViewLifecycleOwner());

        showContactPicker();
    }

    private void showContactPicker() {
        Bundle args = new Bundle();
        args.putSerializable(ContactsFragment.argInvites, InviteMode.ADD);
        args.putString(ContactsFragment.argInviteType, "bowl");

        // The invite body is typed bowl and carries the bowl's ID, or null when no bowl was set.
        InviteContactBody inviteContact = new InviteContactBody("bowl");
        inviteContact.setRelatedItemId(bowl != null ? bowl.getId() : null);
        args.putSerializable(ContactsFragment.argInviteType, inviteContact);
        args.putSerializable(ContactsFragment.argExtraBowl, bowl);

        contactsFragment = ContactsFragment.newInstance(args);
        contactsFragment.setContactsTypes(new Integer[]{0, 1, 2, 3, 5});
        // Each permission emission rebuilds the options menu; the Boolean value is ignored.
        inviteSubscription = contactsFragment.getPermissionObservable().subscribe(this::refreshOptionsMenu);

        // The picker replaces whatever is in contactsFrameLayout and is added through the
        // activity's fragment manager, not a child fragment manager.
        new FragmentTransactionBuilder(getBinding().contactsFrameLayout.getId())
                .setFragment(contactsFragment)
                .setFragmentManager(getActivity().getSupportFragmentManager())
                .replace();
    }

    private void refreshOptionsMenu(Boolean selection) throws Exception {
        getActivity().invalidateOptionsMenu();
    }

    private void onNextClicked(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.next_menu) {
            // The item is disabled to block repeat submissions while the stream is pending; only
            // the error path re-enables it, so after success it stays disabled.
            menuItem.setEnabled(false);

            // Results are delivered on the main thread, where the listener and the menu item are
            // used; the completion callback does nothing.
            contactsFragment.getInvitedContactsObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<>(this::onInvitesReady,
                            InviteContactsFragment::noop,
                            (throwable, backendError) -> onInviteError(menuItem, throwable, backendError),
                            false));
        }
    }

    /**
     * Ignores the throwable and the backend error and only re-enables Next so the user can retry.
     */
    private static Unit onInviteError(MenuItem menuItem, Throwable throwable, FishbowlBackendErrors backendError) {
        menuItem.setEnabled(true);
        return null;
    }

    private static Unit noop() {
        return null;
    }

    private Unit onInvitesReady(BackendContactsBodyForInvites invites) {
        // Requires setInvitesListener to have been called first; the null return satisfies the
        // Kotlin Unit return type.
        invitesListener.onInvitesSent(invites);
        return null;
    }
}
