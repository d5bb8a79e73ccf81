package com.vallevia.fishbowl.ui.mvp.presenters;

import android.Manifest;

import com.vallevia.fishbowl.ui.mvp.views.ContactsInvitesView;

import app.support.AndroidUtils;
import contacts.ContactsUploader;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Sends the address book to the server, so the invite list can match its contacts, while the view
 * shows it is loading.
 */
public class ContactsInvitesPresenter {

    private final ContactsInvitesView view;

    public ContactsInvitesPresenter(ContactsInvitesView view) {
        this.view = view;
    }

    /**
     * Needs the contacts permission; without it nothing is sent.
     */
    public void loadContacts() {
        if (!AndroidUtils.hasPermission(Manifest.permission.READ_CONTACTS)) return;
        view.setLoading(true);
        Completable.fromAction(() -> ContactsUploader.getInstance(null).uploadContactsIfIdle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> view.setLoading(false), error -> {
                    Timber.e(error);
                    view.setLoading(false);
                });
    }
}
