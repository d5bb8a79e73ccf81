/*
 * Binds CreateBowlInvitePeopleFragment's contacts frame layout by id, failing when the layout has
 * no FrameLayout with that id. unbind clears the field and may run only once; because the target
 * is cleared first, a second call throws.
 */
package com.vallevia.fishbowl.fragments.bowlCreation;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class CreateBowlInvitePeopleFragment_ViewBinding implements Unbinder {
  private CreateBowlInvitePeopleFragment target;

  @UiThread
  public CreateBowlInvitePeopleFragment_ViewBinding(CreateBowlInvitePeopleFragment target,
      View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.contactsFrameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CreateBowlInvitePeopleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
