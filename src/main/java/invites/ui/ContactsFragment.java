/*
 * Shows the contact picker used for sending invites, or a no-permission view that opens the app's
 * settings. onViewCreated reads the mode, bowl, share source, view model and invite body from the
 * arguments, seeds the permission subject with false, then checks the stored permission state.
 * Showing the list emits true, configures the invite view and asks the presenter to load contacts.
 * The subject's current value later decides whether getInvitedContactsObservable reads the
 * selected contacts or returns a body with none.
 */
package invites.ui;

import contacts.InviteMode;
import app.explore.ContactsPresenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.prefs.FeatureFlag;
import app.support.AndroidUtils;
import app.ui.base.BaseFragment;
import app.ui.callback.SelectionView;
import app.databinding.ContactInvitesFragmentBinding;

import com.vallevia.fishbowl.model.ContactViewRepresentation;
import com.vallevia.fishbowl.model.InviteContactBody;
import com.vallevia.fishbowl.model.ShareSourceEnum;
import com.vallevia.fishbowl.model.ViewHolderModel;
import com.vallevia.fishbowl.model.network.bowls.BackendBowl;
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites;
import com.vallevia.fishbowl.model.network.contacts.BackendContactsBodyForInvites;

import io.reactivex.subjects.BehaviorSubject;

import java.util.LinkedList;
import java.util.List;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.Disposable;

import app.prefs.Prefs;

public class ContactsFragment extends BaseFragment<ContactsPresenter, ContactInvitesFragmentBinding> implements SelectionView {

    /**
     * Keys for the Bundle given to newInstance; each value is read back as a Serializable in
     * onViewCreated.
     */
    public static String argInvites = "com.vallevia.fishbowl.fragments.invites";
    public static String argExtraBowl = "com.vallevia.fishbowl.fragments.extra_bowl";
    public static String argExtraShareEnum = "com.vallevia.fishbowl.fragments.extra_share_enum";
    public static String argViewHolderModel = "com.vallevia.fishbowl.fragments.view_holder_model";
    public static String argInviteType = "com.vallevia.fishbowl.fragments.invite_type";

    private Disposable disposable;


    /**
     * Replays its latest value to new subscribers; it holds no value until onViewCreated seeds it,
     * so getInvitedContactsObservable must not be called before then.
     */
    private final BehaviorSubject<Boolean> permissionSubject = BehaviorSubject.create();
    private InviteMode inviteMode;
    private BackendBowl bowl;
    private ShareSourceEnum shareSource;
    private ViewHolderModel viewHolderModel;
    /**
     * Read only in updateView, so setContactsTypes must be called before the list is shown for the
     * types to take effect.
     */
    private Integer[] contactsTypes;
    private InviteContactBody inviteContactBody;

    public static ContactsFragment newInstance(Bundle arguments) {
        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public ContactsPresenter createViewModel() {
        return new ContactsPresenter(this);
    }

    @Override
    public ContactInvitesFragmentBinding createBinding(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ContactInvitesFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onDestroyView() {
        if (disposable != null) {
            disposable.dispose();
        }
        // The invite view runs its own teardown before the base class releases the view.
        if (getBinding().inviteUsersView != null) {
            getBinding().inviteUsersView.onDestroyView();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        inviteMode = (InviteMode) getArguments().getSerializable(argInvites);
        shareSource = (ShareSourceEnum) getArguments().getSerializable(argExtraShareEnum);
        viewHolderModel = (ViewHolderModel) getArguments().getSerializable(argViewHolderModel);
        bowl = (BackendBowl) getArguments().getSerializable(argExtraBowl);
        // updateView calls getInviteType on this body, so this argument is required.
        inviteContactBody = (InviteContactBody) getArguments().getSerializable(argInviteType);



        // Seeding false first means the subject always holds a value, even when only the denied
        // view is shown.
        permissionSubject.onNext(false);
        // The invite view reports permission results here; only a granted result shows the list.
        getBinding().inviteUsersView.setListener(this::onContactsPermissionResult);
        checkContactsPermission();
    }

    /**
     * @return An Observable that emits true once the contacts list is shown, false before that
     */
    public Observable<Boolean> getPermissionObservable() {
        return permissionSubject;
    }

    /**
     * @return An Observable with the body built from the invited contacts
     */
    public Observable<BackendContactsBodyForInvites> getInvitedContactsObservable() {
        // When the list was never shown, a body with the country code and an empty contact list is
        // emitted instead of reading the view.
        if (!permissionSubject.getValue()) {
            return Observable.just(BackendContactsBodyForInvites.create()
                    .setCountryCode(AndroidUtils.getCountryCode(getContext()))
                    .setContacts(new LinkedList<>()));
        }

        // Each invited contact is mapped to its backend form, the results are collected into one
        // list and wrapped in a single body, so exactly one body is emitted.
        return Observable.fromIterable(getBinding().inviteUsersView.getInvitedContacts())
                .map(ContactsFragment::toBackendContact)
                .toList()
                .map(this::buildContactsBody)
                .toObservable();
    }

    private void openAppSettings() {
        Context context = getContext();
        // The context is null once the fragment is detached, and then nothing is started.
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Builds a package URI for this app so the settings screen opens on its details page.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            startActivity(intent);
        }
    }

    private static BackendContactForInvites toBackendContact(ContactViewRepresentation contact) throws Exception {
        return contact.backendRepresentation;
    }

    private BackendContactsBodyForInvites buildContactsBody(List<BackendContactForInvites> invitesContacts) throws Exception {
        return BackendContactsBodyForInvites.create()
                .setCountryCode(AndroidUtils.getCountryCode(getContext()))
                .setContacts(invitesContacts);
    }

    private void onContactsPermissionResult(boolean permissionGranted) {
        if (permissionGranted) {
            showContacts();
        }
    }

    private void onOpenSettingsClick(View v) {
        openAppSettings();
    }

    private void updateView() {
        if (getBinding() != null) {
            getBinding().noPermissionsView.setVisibility(View.GONE);
            getBinding().inviteUsersView.setMode(inviteMode);
            getBinding().inviteUsersView.setInviteContactBody(inviteContactBody);
            // Search is hidden only in SEND mode.
            getBinding().inviteUsersView.setSearchVisibility(inviteMode != InviteMode.SEND);
            getBinding().inviteUsersView.setModel(viewHolderModel);
            getBinding().inviteUsersView.setBowl(bowl);
            getBinding().inviteUsersView.setShareSourceEnum(shareSource);
            getBinding().inviteUsersView.setContactsTypes(contactsTypes);
            // Share-post mode is on only when the invite type equals sharePost exactly.
            getBinding().inviteUsersView.setSharePostMode(inviteContactBody.getInviteType().equals("sharePost"));
            // Mode, bowl and contact types are set, so the list can be built and the contacts loaded.
            getBinding().inviteUsersView.refreshPermissionState(false);
        }
    }

    private void showPermissionDenied() {
        if (getBinding() != null) {
            // Tapping the no-permission view opens the app's settings, where the permission can be
            // granted.
            getBinding().noPermissionsView.setOnClickListener(this::onOpenSettingsClick);
            getBinding().noPermissionsView.setVisibility(View.VISIBLE);
            getBinding().inviteUsersView.setVisibility(View.GONE);
        }
    }

    private void showContacts() {
        // Emitted before the view is configured, so subscribers and getInvitedContactsObservable
        // treat the list as shown.
        permissionSubject.onNext(true);
        updateView();
        if (getViewModel() != null) {
            getViewModel().loadContacts();
        }
    }

    private void checkContactsPermission() {
        // Denied only when all three hold: the flag says not to ask, the user chose never to ask
        // again, and the permission is missing. For example, a missing permission with the flag
        // set still shows the list.
        boolean isPermissionDenied = !FeatureFlag.NEED_TO_ASK_FOR_CONTACTS_PERMISSIONS.getBoolean()
                && Prefs.getBoolean("contact_permission_never_ask_again", false)
                && !AndroidUtils.hasPermission(Manifest.permission.READ_CONTACTS);

        if (isPermissionDenied) {
            showPermissionDenied();
        } else {
            showContacts();
        }
    }

    public void setContactsTypes(Integer[] contactsTypes) {
        this.contactsTypes = contactsTypes;
    }


    @Override
    public void setSelectionEnabled(boolean enabled) {
        // Forwards to the invite view; the binding must exist, so call this only while the view is
        // alive.
        getBinding().inviteUsersView.setSelectionEnabled(enabled);
    }
}
