/*
 * Fills the tooltip view's bound fields by looking up the root layout and the text view by id in
 * the source view, and by resolving three colour resources into ints with the source's context.
 * unbind clears the two view references, but the colour ints stay set on the target.
 */
package com.vallevia.fishbowl.views.animatedTooltip;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class SignTypeAnimatedTooltipView_ViewBinding implements Unbinder {
  private SignTypeAnimatedTooltipView target;

  public SignTypeAnimatedTooltipView_ViewBinding(SignTypeAnimatedTooltipView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that message.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    target.tooltipTextView = Utils.findRequiredViewAsType(source, R.id.tooltipTextView, "field 'tooltipTextView'", TextView.class);
    Context context = source.getContext();
    target.backgroundColorPurple = ContextCompat.getColor(context, R.color.purple2);
    target.backgroundColorGrey = ContextCompat.getColor(context, R.color.grey1);
    target.textColor = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  public void unbind() {
    SignTypeAnimatedTooltipView target = this.target;
    // Setting target to null on the first call makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.tooltipTextView = null;
  }
}
