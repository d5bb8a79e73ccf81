/*
 * Wires CustomSearchView by binding its search view and cancel text view by id and routing clicks
 * on the cancel view to cancelSearch. The cancel view is also kept in a field, so unbind can
 * detach the click listener as well as clear the target's references.
 */
package com.vallevia.fishbowl.views.invitesViews;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class CustomSearchView_ViewBinding implements Unbinder {
  private CustomSearchView target;

  private View cancelView;

  public CustomSearchView_ViewBinding(final CustomSearchView target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    View view;
    // One lookup serves both the cancelTv field and the click wiring; the view is found as a plain
    // View and then cast.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'cancelSearch'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelView = view;
    // Rapid repeat taps collapse into a single cancelSearch call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSearch();
      }
    });
  }

  @Override
  public void unbind() {
    CustomSearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.cancelTv = null;

    // Removing the listener drops the anonymous listener's hold on target, so later taps no longer
    // reach cancelSearch.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
