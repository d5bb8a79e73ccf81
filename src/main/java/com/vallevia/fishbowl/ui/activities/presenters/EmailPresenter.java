/*
 * Keeps the add-email screen's view, given at construction; nothing here reads it or calls the
 * screen yet.
 */
package com.vallevia.fishbowl.ui.activities.presenters;

import com.vallevia.fishbowl.ui.activities.base.ActivityPresenter;
import com.vallevia.fishbowl.ui.activities.views.EmailView;

/**
 * Presenter of the add-email screen.
 */
public class EmailPresenter extends ActivityPresenter {

    private final EmailView view;

    public EmailPresenter(EmailView view) {
        this.view = view;
    }
}
