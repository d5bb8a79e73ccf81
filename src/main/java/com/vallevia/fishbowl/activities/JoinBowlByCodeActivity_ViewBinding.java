/*
 * Butter Knife binding for JoinBowlByCodeActivity that fills two fields, inviteCodeInputView and
 * dynamicRoot, from source and clears both in unbind().
 */
package com.vallevia.fishbowl.activities;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.bowlExplore.bowlInvites.InviteCodeInputView;

public class JoinBowlByCodeActivity_ViewBinding implements Unbinder {
  private JoinBowlByCodeActivity target;

  public JoinBowlByCodeActivity_ViewBinding(JoinBowlByCodeActivity target, View source) {
    this.target = target;

    target.inviteCodeInputView = Utils.findRequiredViewAsType(source, R.id.inviteCodeInputView, "field 'inviteCodeInputView'", InviteCodeInputView.class);
    // dynamicRoot only has to be some ViewGroup. If either id is missing the lookup throws, and a
    // failure on the first lookup stops the constructor before dynamicRoot is set.
    target.dynamicRoot = Utils.findRequiredViewAsType(source, R.id.dynamicRoot, "field 'dynamicRoot'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    JoinBowlByCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteCodeInputView = null;
    target.dynamicRoot = null;
  }
}
