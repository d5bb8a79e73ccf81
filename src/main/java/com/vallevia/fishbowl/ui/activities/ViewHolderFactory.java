package com.vallevia.fishbowl.ui.activities;

import android.view.View;

import com.vallevia.fishbowl.ui.viewholders.bowl.BowlPageViewHolder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a BowlPageViewHolder from an inflated company tutorial page. The single INSTANCE holds no
 * state.
 */
final class ViewHolderFactory extends Lambda implements Function1<View, BowlPageViewHolder> {
    public static final ViewHolderFactory INSTANCE = new ViewHolderFactory();

    ViewHolderFactory() {
        super(1);
    }

    @Override
    public final BowlPageViewHolder invoke(View it) {
        return new BowlPageViewHolder(it);
    }
}
