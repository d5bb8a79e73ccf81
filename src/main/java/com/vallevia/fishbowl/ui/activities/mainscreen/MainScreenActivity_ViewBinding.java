/*
 * Binds views of the main screen layout into fields of MainScreenActivity and clears them again.
 * The constructor looks up seven views by id under the given source view and assigns each one to
 * its field. Every lookup is optional, so a layout without one of these ids leaves that field null
 * instead of failing. unbind may run only once after construction: it drops the reference to the
 * activity and nulls the same seven fields.
 */
package com.vallevia.fishbowl.ui.activities.mainscreen;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.activities.mainscreen.navigationbar.NavigationBar;
import com.vallevia.fishbowl.ui.customviews.CornerView;
import com.vallevia.fishbowl.views.NonSwipeableViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class MainScreenActivity_ViewBinding implements Unbinder {
    private MainScreenActivity target;

    public MainScreenActivity_ViewBinding(MainScreenActivity target, View source) {
        this.target = target;

        // Because the lookup is optional, an absent id gives a null field, and activity code must
        // null-check these views; a view that is present but of another type still throws on the
        // cast.
        target.tabBar = Utils.findOptionalViewAsType(source, R.id.bottomNavigation, "field 'tabBar'", NavigationBar.class);
        target.viewPager = Utils.findOptionalViewAsType(source, R.id.viewPager, "field 'viewPager'", NonSwipeableViewPager.class);
        target.collapsingToolbarLayout = Utils.findOptionalViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.appBar = Utils.findOptionalViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.rightCorner = Utils.findOptionalViewAsType(source, R.id.right_corner_cv, "field 'rightCorner'", CornerView.class);
        target.leftCorner = Utils.findOptionalViewAsType(source, R.id.left_corner_cv, "field 'leftCorner'", CornerView.class);
        target.tutorialFrameLayout = Utils.findOptionalViewAsType(source, R.id.tutorialFrameLayout, "field 'tutorialFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MainScreenActivity target = this.target;
        // A second call finds target already cleared and throws, so each binding allows exactly
        // one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabBar = null;
        target.viewPager = null;
        target.collapsingToolbarLayout = null;
        target.appBar = null;
        target.rightCorner = null;
        target.leftCorner = null;
        target.tutorialFrameLayout = null;
    }
}
