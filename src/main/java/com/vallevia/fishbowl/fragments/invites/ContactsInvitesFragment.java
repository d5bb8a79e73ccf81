/*
 * Fragment that shows a contact list for sending invites, or a prompt that leads to the app's
 * system settings when contacts access is blocked. onViewCreated binds the views and reads the
 * mode, share source, view-holder model and invite body from the arguments. It then seeds
 * permissionSubject with false and picks one of the two views. Choosing the invite list pushes
 * true into permissionSubject, hands the stored values to InviteUsersView and asks the presenter
 * to load contacts. Callers watch getPermissionSubject() and call buildInvitesBody() to turn the
 * contacts chosen in InviteUsersView into a request body.
 */
package com.vallevia.fishbowl.fragments.invites;

import contacts.InviteMode;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vallevia.fishbowl.R;
import app.prefs.FeatureFlag;
import app.prefs.Prefs;
import com.vallevia.fishbowl.model.InviteContactBody;
import com.vallevia.fishbowl.model.ShareSourceEnum;
import com.vallevia.fishbowl.model.ViewHolderModel;
import com.vallevia.fishbowl.model.network.contacts.BackendContactsBodyForInvites;
import com.vallevia.fishbowl.domain.invites.contacts.interactors.ContactsInviteConfig;
import app.support.AndroidUtils;
import com.vallevia.fishbowl.ui.fragments.base.MvpFragment;
import com.vallevia.fishbowl.ui.mvp.presenters.ContactsInvitesPresenter;
import com.vallevia.fishbowl.ui.mvp.views.ContactsInvitesView;
import com.vallevia.fishbowl.views.invitesViews.ContactsPermissionsNotGrantedView;
import com.vallevia.fishbowl.views.invitesViews.InviteUsersView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.LinkedList;

public class ContactsInvitesFragment extends MvpFragment<ContactsInvitesPresenter> implements ContactsInvitesView {
    /**
     * Argument keys read back in onViewCreated. Each value must be Serializable and of the type it
     * is cast to there.
     */
    public static String EXTRA_MODE_KEY = "com.vallevia.fishbowl.fragments.invites";
    public static String EXTRA_SHARE_SOURCE_KEY = "com.vallevia.fishbowl.fragments.extra_share_enum";
    public static String EXTRA_VIEW_HOLDER_MODEL_KEY = "com.vallevia.fishbowl.fragments.view_holder_model";
    public static String EXTRA_INVITE_TYPE_KEY = "com.vallevia.fishbowl.fragments.invite_type";
    @BindView(R.id.inviteUserView)
    InviteUsersView inviteUsersView;
    @BindView(R.id.noPermissionsView)
    ContactsPermissionsNotGrantedView noPermissionsView;
    private Disposable disposable;
    private Unbinder unbinder;
    private InviteMode mode;
    private ShareSourceEnum shareSourceEnum;
    private ViewHolderModel viewHolderModel;
    private ContactsInviteConfig interactorBuilder;
    private InviteContactBody inviteContactBody;

    // region Permissions
    private BehaviorSubject<Boolean> permissionSubject = BehaviorSubject.create();
    // endregion

    public static ContactsInvitesFragment newInstance(Bundle args) {
        ContactsInvitesFragment fragment = new ContactsInvitesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the system details screen for this app, built from the package name, so contacts
     * access can be turned on there. It uses getContext(), so the fragment must be attached.
     */
    private void openAppSettings() {
        Context context = getContext();
        Intent intent = new Intent();

        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);

        startActivity(intent);
    }

    private void bindInviteViews() {
        noPermissionsView.setVisibility(View.GONE);

        inviteUsersView.setMode(mode);
        inviteUsersView.setInviteContactBody(inviteContactBody);
        // The search field is hidden in SEND mode and shown in every other mode.
        inviteUsersView.setSearchVisibility(mode != InviteMode.SEND);
        inviteUsersView.setModel(viewHolderModel);
        inviteUsersView.setShareSourceEnum(shareSourceEnum);
        inviteUsersView.setInteractorBuilder(interactorBuilder);
        // Share-post mode is on only when the invite body's type equals "sharePost". The body must
        // be present in the arguments, because getInviteType() is called on it directly.
        inviteUsersView.setSharePostMode(inviteContactBody.getInviteType().equals("sharePost"));
    }

    private void showNoPermissionsView() {
        noPermissionsView.setOnClickListener(view -> openAppSettings());
        noPermissionsView.setVisibility(View.VISIBLE);
        inviteUsersView.setVisibility(View.GONE);
    }

    @SuppressLint("CheckResult")
    private void showInviteUsers() {
        // True is pushed before the views are bound and contacts load, so buildInvitesBody reads
        // selections from InviteUsersView from this point on.
        permissionSubject.onNext(true);
        bindInviteViews();
        getPresenter().loadContacts();
    }

    private void checkContactsPermission() {
        // The prompt is shown only when all three conditions hold: the flag says not to ask, the
        // stored never-ask-again choice is true, and READ_CONTACTS is not held. For example, flag
        // false, preference true and permission missing gives the prompt. If the permission is
        // held or the preference is false, the invite list is shown instead.
        boolean needToDisplayNoPermissionsView =
                !FeatureFlag.NEED_TO_ASK_FOR_CONTACTS_PERMISSIONS.getBoolean() &&
                        Prefs.getBoolean("contact_permission_never_ask_again", false) &&
                        !AndroidUtils.hasPermission(Manifest.permission.READ_CONTACTS);

        if (needToDisplayNoPermissionsView) {
            showNoPermissionsView();
        } else {
            showInviteUsers();
        }
    }

    @Override
    public ContactsInvitesPresenter createPresenter() {
        return new ContactsInvitesPresenter(this);
    }

    // region     Public methods
    public Observable<Boolean> getPermissionSubject() {
        return permissionSubject;
    }

    public Observable<BackendContactsBodyForInvites> buildInvitesBody() {
        // Selections are used only after the invite list was shown (subject true) and the list is
        // not empty. getValue() is unboxed, so this must run after onViewCreated has seeded the
        // subject. Each invited contact is mapped to its backend form, and all of them are
        // collected into one body with the device country code.
        if (permissionSubject.getValue() && !inviteUsersView.isEmpty()) {
            return Observable.fromIterable(inviteUsersView.getInvitedContacts())
                    .map(invitedContact -> invitedContact.backendRepresentation)
                    .toList()
                    .map(contactForInviteList -> BackendContactsBodyForInvites.create()
                            .setCountryCode(AndroidUtils.getCountryCode(getContext()))
                            .setContacts(contactForInviteList)
                    )
                    .toObservable();
        }
        // In every other case the body carries the country code and an empty contact list, so
        // callers still receive exactly one item.
        return Observable.just(BackendContactsBodyForInvites.create().setCountryCode(AndroidUtils.getCountryCode(getContext())).setContacts(new LinkedList<>()));
    }
    // endregion

    // region     Lifecycle stuff
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_invites, container, false);
    }

    @Override
    public void onDestroyView() {
        // InviteUsersView is torn down before unbinding, because unbind() sets this field to null.
        if (inviteUsersView != null) {
            inviteUsersView.onDestroyView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        if (inviteUsersView != null) {
            inviteUsersView.onDestroyView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        mode = (InviteMode) (getArguments().getSerializable(EXTRA_MODE_KEY));
        shareSourceEnum = (ShareSourceEnum) (getArguments().getSerializable(EXTRA_SHARE_SOURCE_KEY));
        viewHolderModel = (ViewHolderModel) (getArguments().getSerializable(EXTRA_VIEW_HOLDER_MODEL_KEY));
        inviteContactBody = (InviteContactBody) (getArguments().getSerializable(EXTRA_INVITE_TYPE_KEY));

        // Seeded with false so the subject holds a value before any caller reads it. It only turns
        // true through showInviteUsers.
        permissionSubject.onNext(false);

        // When InviteUsersView reports that the permission was granted, the list is bound again
        // and contacts reload. A denial leaves the current view as it is.
        inviteUsersView.setListener(granted -> {
            if (granted) {
                showInviteUsers();
            }
        });

        checkContactsPermission();
    }
    // endregion

    // region     ContactsInvitesView
    @Override
    public void setLoading(boolean loading) {
        // The upload can finish after onDestroyView has unbound the view.
        if (inviteUsersView != null) inviteUsersView.setLoading(loading);
    }

    @Override
    public void onEmptyState() {

    }
    // endregion

    public void setInteractorBuilder(ContactsInviteConfig interactorBuilder) {
        // The builder reaches InviteUsersView only inside bindInviteViews, so it must be set
        // before onViewCreated runs for the list to receive it.
        this.interactorBuilder = interactorBuilder;
    }
}
