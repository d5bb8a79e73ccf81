/*
 * Inflates its layout into itself, binds the banned-text view with ButterKnife, then fills that
 * text from an expiration date.
 */
package com.vallevia.fishbowl.views.composeView.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallevia.fishbowl.R;

import app.json.adapters.AppDate;

/**
 * Stands in the bowl screen's composer place while the user is blocked from the bowl, saying until
 * when.
 */
public class ComposeViewBlockedUser extends LinearLayout {

  @BindView(R.id.accountBannedTextView)
  TextView bannedTextView;

  public ComposeViewBlockedUser(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.view_compose_view_blocked_user, this, true);
    // Must come after inflate, because binding looks up accountBannedTextView among the inflated
    // children.
    ButterKnife.bind(this, this);
  }

  public void setExpirationDate(AppDate expirationDate) {
    // The date's formatDate output fills the format argument of blocked_from_bowl_until.
    bannedTextView.setText(getContext().getString(R.string.blocked_from_bowl_until, expirationDate.formatDate()));
  }
}
