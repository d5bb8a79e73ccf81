/*
 * Binds the fragment_unlocked_bowl_badge layout: a ConstraintLayout root with badge text, a bowl
 * cover image and name, an earned-badges view and a Lottie animation view. inflate builds the tree
 * unattached, adds it to the parent only when asked, then calls bind. bind resolves nine children
 * by id in declaration order; the first that is absent ends the search, and its resource name goes
 * into a NullPointerException. When all are found, bind builds a binding whose fields all point
 * into that one tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.EarnedBadgesView;

public final class FragmentUnlockedBowlBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeDescriptionTv;

  @NonNull
  public final TextView badgeNameTv;

  @NonNull
  public final TextView badgeSubDescriptionTv;

  @NonNull
  public final ImageView bowlCoverIv;

  @NonNull
  public final LinearLayout bowlInfContainerLl;

  @NonNull
  public final TextView bowlNameTv;

  @NonNull
  public final EarnedBadgesView earnedBadgesEbv;

  @NonNull
  public final TextView recognizedTv;

  @NonNull
  public final LottieAnimationView unlockedBadgeAnimationLav;

  /**
   * Private, because only bind calls it, and only with views it has already found, so every field
   * is non-null.
   */
  private FragmentUnlockedBowlBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeDescriptionTv, @NonNull TextView badgeNameTv,
      @NonNull TextView badgeSubDescriptionTv, @NonNull ImageView bowlCoverIv,
      @NonNull LinearLayout bowlInfContainerLl, @NonNull TextView bowlNameTv,
      @NonNull EarnedBadgesView earnedBadgesEbv, @NonNull TextView recognizedTv,
      @NonNull LottieAnimationView unlockedBadgeAnimationLav) {
    this.rootView = rootView;
    this.badgeDescriptionTv = badgeDescriptionTv;
    this.badgeNameTv = badgeNameTv;
    this.badgeSubDescriptionTv = badgeSubDescriptionTv;
    this.bowlCoverIv = bowlCoverIv;
    this.bowlInfContainerLl = bowlInfContainerLl;
    this.bowlNameTv = bowlNameTv;
    this.earnedBadgesEbv = earnedBadgesEbv;
    this.recognizedTv = recognizedTv;
    this.unlockedBadgeAnimationLav = unlockedBadgeAnimationLav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnlockedBowlBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than the
    // parent; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_unlocked_bowl_badge, parent, false);
    // Setting attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnlockedBowlBadgeBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its id.
    int id;
    // Because id is overwritten before each lookup, a break leaves the failing id in it: with
    // bowl_inf_container_ll absent, four lookups pass, the fifth sets id to
    // R.id.bowl_inf_container_ll and breaks, and the message carries that name.
    missingId: {
      id = R.id.badge_description_tv;
      TextView badgeDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (badgeDescriptionTv == null) {
        break missingId;
      }

      id = R.id.badge_name_tv;
      TextView badgeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (badgeNameTv == null) {
        break missingId;
      }

      id = R.id.badge_sub_description_tv;
      TextView badgeSubDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (badgeSubDescriptionTv == null) {
        break missingId;
      }

      id = R.id.bowl_cover_iv;
      ImageView bowlCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (bowlCoverIv == null) {
        break missingId;
      }

      id = R.id.bowl_inf_container_ll;
      LinearLayout bowlInfContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (bowlInfContainerLl == null) {
        break missingId;
      }

      id = R.id.bowl_name_tv;
      TextView bowlNameTv = ViewBindings.findChildViewById(rootView, id);
      if (bowlNameTv == null) {
        break missingId;
      }

      id = R.id.earned_badges_ebv;
      EarnedBadgesView earnedBadgesEbv = ViewBindings.findChildViewById(rootView, id);
      if (earnedBadgesEbv == null) {
        break missingId;
      }

      id = R.id.recognized_tv;
      TextView recognizedTv = ViewBindings.findChildViewById(rootView, id);
      if (recognizedTv == null) {
        break missingId;
      }

      id = R.id.unlocked_badge_animation_lav;
      LottieAnimationView unlockedBadgeAnimationLav = ViewBindings.findChildViewById(rootView, id);
      if (unlockedBadgeAnimationLav == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout; this
      // can happen only after all nine children are found.
      return new FragmentUnlockedBowlBadgeBinding((ConstraintLayout) rootView, badgeDescriptionTv,
          badgeNameTv, badgeSubDescriptionTv, bowlCoverIv, bowlInfContainerLl, bowlNameTv,
          earnedBadgesEbv, recognizedTv, unlockedBadgeAnimationLav);
    }
    // getResourceName maps the int id to its package:type/entry string and throws
    // Resources.NotFoundException for an id that has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
