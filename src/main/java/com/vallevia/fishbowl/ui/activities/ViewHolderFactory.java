/*
 * A shared one-argument function that turns an inflated company tutorial view into a holder.
 * invoke binds CompanyBowlTutorialBinding to the given view and wraps it. BowlTutorialActivity
 * registers it for view_holder_company_bowl_tutorial.
 */
package com.vallevia.fishbowl.ui.activities;

import android.view.View;

import app.bowl.ui.CompanyBowlTutorialViewHolder;
import app.databinding.CompanyBowlTutorialBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ViewHolderFactory extends Lambda<CompanyBowlTutorialViewHolder> implements Function1<View, CompanyBowlTutorialViewHolder> {
    public static final ViewHolderFactory INSTANCE = new ViewHolderFactory();

    ViewHolderFactory() {
        super(1);
    }

    @Override
    public final CompanyBowlTutorialViewHolder invoke(View it) {
        return new CompanyBowlTutorialViewHolder(CompanyBowlTutorialBinding.bind(it));
    }
}
