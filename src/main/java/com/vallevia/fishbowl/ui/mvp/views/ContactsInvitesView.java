package com.vallevia.fishbowl.ui.mvp.views;

/**
 * The contact invite screen as ContactsInvitesPresenter drives it.
 */
public interface ContactsInvitesView {

    void setLoading(boolean loading);

    void onEmptyState();
}
