/*
 * Binds the view_convo_room_tips layout, a LinearLayout with a tip title and a tip description, to
 * typed fields. inflate turns the layout into views and passes the root to bind, which finds both
 * texts and throws, naming the missing id, if either is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class SelroVioTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tipDescriptionTv;

  @NonNull
  public final TextView tipTitleTv;

  private SelroVioTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView tipDescriptionTv,
      @NonNull TextView tipTitleTv) {
    this.rootView = rootView;
    this.tipDescriptionTv = tipDescriptionTv;
    this.tipTitleTv = tipTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelroVioTipsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind needs; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.view_convo_room_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelroVioTipsBinding bind(@NonNull View rootView) {
    // Every lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The description is looked up before the title, so when both are missing the message names
    // the description id.
    missingId: {
      id = R.id.v_cr_tip_description_tv;
      TextView tipDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (tipDescriptionTv == null) {
        break missingId;
      }

      id = R.id.v_cr_tip_title_tv;
      TextView tipTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTitleTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; only when both lookups have passed is the binding built.
      return new SelroVioTipsBinding((LinearLayout) rootView, tipDescriptionTv, tipTitleTv);
    }
    // Example: if only the title is missing, id holds R.id.v_cr_tip_title_tv and its full resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
