/*
 * Binds TextWithSwitchViewHolder's text view and switch by id, throwing if either is missing or of
 * another type, and nulls both on unbind.
 */
package com.vallevia.fishbowl.recycleViewUniversal.viewLayer.viewHolders.pushSettings;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class TextWithSwitchViewHolder_ViewBinding implements Unbinder {
  private TextWithSwitchViewHolder target;

  public TextWithSwitchViewHolder_ViewBinding(TextWithSwitchViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.aSwitch = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'aSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    TextWithSwitchViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise act on fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.aSwitch = null;
  }
}
