/*
 * Connects a BowlInviteBowlPreviewView to its layout. The three display views are looked up under
 * source and stored on the target, and the send button's click is routed to onJoinButtonTap.
 * unbind clears the fields and the click listener, and may run only once.
 */
package com.vallevia.fishbowl.bowlExplore.bowlInvites;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class BowlInviteBowlPreviewView_ViewBinding implements Unbinder {
  private BowlInviteBowlPreviewView target;

  /**
   * Kept so unbind can remove the click listener set here.
   */
  private View sendButton;

  public BowlInviteBowlPreviewView_ViewBinding(final BowlInviteBowlPreviewView target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.bowlImageView, "field 'imageView'", ImageView.class);
    target.bowlTitleTextView = Utils.findRequiredViewAsType(source, R.id.bowlTitleTextView, "field 'bowlTitleTextView'", TextView.class);
    target.bowlSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.bowlLastMessageTextView, "field 'bowlSubtitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sendButton, "method 'onJoinButtonTap'");
    sendButton = view;
    // The debouncing listener collapses rapid repeated taps into one call, so a double tap yields
    // one join.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJoinButtonTap();
      }
    });
  }

  @Override
  public void unbind() {
    BowlInviteBowlPreviewView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.imageView = null;
    target.bowlTitleTextView = null;
    target.bowlSubtitleTextView = null;

    sendButton.setOnClickListener(null);
    sendButton = null;
  }
}
