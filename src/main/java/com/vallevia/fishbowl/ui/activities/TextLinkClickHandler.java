/*
 * A shared one-argument Kotlin function. invoke receives the clicked link text, opens it through
 * Navigator's openWebLink and returns Unit, which is what setOnLinkClicked in BowlTutorialActivity
 * expects.
 */
package com.vallevia.fishbowl.ui.activities;

import app.navigation.Navigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TextLinkClickHandler extends Lambda<Unit> implements Function1<String, Unit> {

    public static final TextLinkClickHandler INSTANCE = new TextLinkClickHandler();

    TextLinkClickHandler() {
        super(1);
    }

    @Override
    public Unit invoke(String it) {
        onLinkClicked(it);
        return Unit.INSTANCE;
    }

    public final void onLinkClicked(String it) {
        Navigator.getInstance().openWebLink(it);
    }
}
