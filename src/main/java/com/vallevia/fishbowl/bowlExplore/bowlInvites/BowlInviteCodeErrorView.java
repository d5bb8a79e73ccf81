/*
 * Shows an invite-code error layout with an explore button. A tap on that button calls the
 * navigator's openConversation with the bowls search tab.
 */
package com.vallevia.fishbowl.bowlExplore.bowlInvites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallevia.fishbowl.R;
import session.UserSessionManager;
import app.navigation.Navigator;
import app.types.SearchTab;

public class BowlInviteCodeErrorView extends LinearLayout {

  @BindView(R.id.exploreBowlsButton)
  View button;

  public BowlInviteCodeErrorView(Context context) {
    super(context);
    initView();
  }

  private void initView() {
    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.view_bowl_invite_error, this, true);
    ButterKnife.bind(this, this);
    UserSessionManager.getInstance().isLoggedIn();
    // The button is hidden right after binding, so onExploreButtonClick runs only if other code
    // makes it visible again.
    button.setVisibility(GONE);
  }

  @OnClick
  public void onExploreButtonClick() {
    Navigator.getInstance().openConversation(SearchTab.BOWLS);
  }
}
