/*
 * Fills CreateBowlMobilePhoneInputFragment's frame layout field from the contacts frame layout id,
 * which must exist as a FrameLayout, and nulls the field again on unbind. Calling unbind a second
 * time throws, because the target has already been cleared.
 */
package com.vallevia.fishbowl.fragments.bowlCreation;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class CreateBowlMobilePhoneInputFragment_ViewBinding implements Unbinder {
  private CreateBowlMobilePhoneInputFragment target;

  @UiThread
  public CreateBowlMobilePhoneInputFragment_ViewBinding(CreateBowlMobilePhoneInputFragment target,
      View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.contactsFrameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CreateBowlMobilePhoneInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
