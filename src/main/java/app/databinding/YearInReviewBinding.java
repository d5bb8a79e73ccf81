/*
 * Binds the activity_year_in_review layout, a ConstraintLayout root that holds a ViewPager2 with a
 * TabLayout, a close button, a next label, and a share panel of image buttons. inflate builds the
 * tree and bind resolves ten children by ID in a fixed order. The first ID not found stops binding
 * and is reported through a NullPointerException carrying its resource name, so a returned binding
 * has every field set. Each field is found independently under the root, so moving a view between
 * containers in the layout does not change this code as long as its ID remains.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.vallevia.fishbowl.R;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class YearInReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView yirClose;

  @NonNull
  public final ImageView yirCopy;

  @NonNull
  public final ImageView yirInstagram;

  @NonNull
  public final TextView yirNext;

  @NonNull
  public final LinearLayout yirSharePanel;

  @NonNull
  public final ImageView yirSms;

  @NonNull
  public final ImageView yirSystemShare;

  @NonNull
  public final ImageView yirTwitter;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout pageTabs;

  private YearInReviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView yirClose,
      @NonNull ImageView yirCopy, @NonNull ImageView yirInstagram, @NonNull TextView yirNext,
      @NonNull LinearLayout yirSharePanel, @NonNull ImageView yirSms,
      @NonNull ImageView yirSystemShare, @NonNull ImageView yirTwitter,
      @NonNull ViewPager2 pager, @NonNull TabLayout pageTabs) {
    this.rootView = rootView;
    this.yirClose = yirClose;
    this.yirCopy = yirCopy;
    this.yirInstagram = yirInstagram;
    this.yirNext = yirNext;
    this.yirSharePanel = yirSharePanel;
    this.yirSms = yirSms;
    this.yirSystemShare = yirSystemShare;
    this.yirTwitter = yirTwitter;
    this.pager = pager;
    this.pageTabs = pageTabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YearInReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the view is built with no parent for layout params and left
    // unattached for the caller to place, for example as an activity content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YearInReviewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view; attachment happens below only when asked,
    // and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_year_in_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YearInReviewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its ID to id, so if, say, the share panel is missing, the break
    // leaves id at that panel's ID and the error names it even though the later lookups never ran.
    missingId: {
      id = R.id.a_yir_close_iv;
      ImageView yirClose = ViewBindings.findChildViewById(rootView, id);
      if (yirClose == null) {
        break missingId;
      }

      id = R.id.a_yir_copy_iv;
      ImageView yirCopy = ViewBindings.findChildViewById(rootView, id);
      if (yirCopy == null) {
        break missingId;
      }

      id = R.id.a_yir_instagram_iv;
      ImageView yirInstagram = ViewBindings.findChildViewById(rootView, id);
      if (yirInstagram == null) {
        break missingId;
      }

      id = R.id.a_yir_next_tv;
      TextView yirNext = ViewBindings.findChildViewById(rootView, id);
      if (yirNext == null) {
        break missingId;
      }

      id = R.id.a_yir_share_panel_ll;
      LinearLayout yirSharePanel = ViewBindings.findChildViewById(rootView, id);
      if (yirSharePanel == null) {
        break missingId;
      }

      id = R.id.a_yir_sms_iv;
      ImageView yirSms = ViewBindings.findChildViewById(rootView, id);
      if (yirSms == null) {
        break missingId;
      }

      id = R.id.a_yir_system_share_iv;
      ImageView yirSystemShare = ViewBindings.findChildViewById(rootView, id);
      if (yirSystemShare == null) {
        break missingId;
      }

      id = R.id.a_yir_twitter_iv;
      ImageView yirTwitter = ViewBindings.findChildViewById(rootView, id);
      if (yirTwitter == null) {
        break missingId;
      }

      // The pager and the tab strip are found separately; this code does not link them, so any
      // connection between the two has to be made by the caller.
      id = R.id.a_yir_vp;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The last lookup; reaching the constructor below means all ten IDs resolved.
      id = R.id.pages_tl;
      TabLayout pageTabs = ViewBindings.findChildViewById(rootView, id);
      if (pageTabs == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-ID error.
      return new YearInReviewBinding((ConstraintLayout) rootView, yirClose, yirCopy, yirInstagram,
          yirNext, yirSharePanel, yirSms, yirSystemShare, yirTwitter, pager, pageTabs);
    }
    // getResourceName turns the failing numeric id into its full resource name for the message; an
    // id that matches no resource makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
