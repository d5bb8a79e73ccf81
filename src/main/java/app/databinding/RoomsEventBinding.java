/*
 * Gives typed access to the twenty-two child views of the view_holder_rooms_event layout, whose
 * root is a RelativeLayout. inflate builds the tree and delegates to bind, which resolves every
 * child by its vh_re_ id in a fixed order. A binding is returned only if each view is found; the
 * first missing id ends the search and is reported in a NullPointerException. Callers then reach
 * each view through its public field without further lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.DrawableTextView;

public final class RoomsEventBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to RelativeLayout
   * so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView activeBtnIv;

  @NonNull
  public final TextView activeBtnTv;

  @NonNull
  public final LinearLayout addButtonsContainer;

  /**
   * A LottieAnimationView from the Lottie library, so the view under vh_re_animated_wave_iv must
   * be that class or a subclass; any other widget type fails at the typed assignment in bind.
   */
  @NonNull
  public final LottieAnimationView animatedWaveIv;

  @NonNull
  public final AppCompatImageView attendedShareIv;

  @NonNull
  public final TextView attendedTv;

  @NonNull
  public final DrawableTextView bowlNameDtv;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final AppCompatImageView calendarBtnIv;

  /**
   * Filled from vh_re_date_tv, not a _dtv id, and typed as DrawableTextView; the lookup is by that
   * id, so renaming the field alone does not change which view is bound.
   */
  @NonNull
  public final DrawableTextView dateDtv;

  @NonNull
  public final TextView eventDescriptionTv;

  @NonNull
  public final TextView eventNameTv;

  @NonNull
  public final ImageView eventPictureCiv;

  @NonNull
  public final AppCompatImageView moreOptionsIv;

  @NonNull
  public final TextView participantsNamesTv;

  @NonNull
  public final RecyclerView participantsRv;

  @NonNull
  public final LinearLayout pastEventContainer;

  @NonNull
  public final AppCompatImageView playIv;

  @NonNull
  public final ImageView reminderIv;

  @NonNull
  public final TextView roomDateDurationTv;

  @NonNull
  public final AppCompatImageView shareIv;

  @NonNull
  public final RecyclerView topicsRv;

  /**
   * Arguments follow field declaration order, and bind passes them in the same order; adding or
   * removing a view means changing the field list, this signature and the call in bind together,
   * or arguments of matching type could be swapped silently.
   */
  private RoomsEventBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView activeBtnIv, @NonNull TextView activeBtnTv,
      @NonNull LinearLayout addButtonsContainer, @NonNull LottieAnimationView animatedWaveIv,
      @NonNull AppCompatImageView attendedShareIv, @NonNull TextView attendedTv,
      @NonNull DrawableTextView bowlNameDtv, @NonNull LinearLayout buttonsContainer,
      @NonNull AppCompatImageView calendarBtnIv, @NonNull DrawableTextView dateDtv,
      @NonNull TextView eventDescriptionTv, @NonNull TextView eventNameTv,
      @NonNull ImageView eventPictureCiv, @NonNull AppCompatImageView moreOptionsIv,
      @NonNull TextView participantsNamesTv, @NonNull RecyclerView participantsRv,
      @NonNull LinearLayout pastEventContainer, @NonNull AppCompatImageView playIv,
      @NonNull ImageView reminderIv, @NonNull TextView roomDateDurationTv,
      @NonNull AppCompatImageView shareIv, @NonNull RecyclerView topicsRv) {
    this.rootView = rootView;
    this.activeBtnIv = activeBtnIv;
    this.activeBtnTv = activeBtnTv;
    this.addButtonsContainer = addButtonsContainer;
    this.animatedWaveIv = animatedWaveIv;
    this.attendedShareIv = attendedShareIv;
    this.attendedTv = attendedTv;
    this.bowlNameDtv = bowlNameDtv;
    this.buttonsContainer = buttonsContainer;
    this.calendarBtnIv = calendarBtnIv;
    this.dateDtv = dateDtv;
    this.eventDescriptionTv = eventDescriptionTv;
    this.eventNameTv = eventNameTv;
    this.eventPictureCiv = eventPictureCiv;
    this.moreOptionsIv = moreOptionsIv;
    this.participantsNamesTv = participantsNamesTv;
    this.participantsRv = participantsRv;
    this.pastEventContainer = pastEventContainer;
    this.playIv = playIv;
    this.reminderIv = reminderIv;
    this.roomDateDurationTv = roomDateDurationTv;
    this.shareIv = shareIv;
    this.topicsRv = topicsRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomsEventBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the inflated root even with a parent, which
    // only supplies layout params; attaching is done by hand, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_holder_rooms_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomsEventBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the twenty-two lookups, so a break out of this block leaves
    // it naming exactly the view that was not found, and the views after it are never searched.
    missingId: {
      id = R.id.vh_re_active_btn_iv;
      // findChildViewById is generic, so the found view is cast to the declared local type on
      // assignment; a view of the wrong class throws ClassCastException here instead of the
      // missing-view error.
      AppCompatImageView activeBtnIv = ViewBindings.findChildViewById(rootView, id);
      if (activeBtnIv == null) {
        break missingId;
      }

      id = R.id.vh_re_active_btn_tv;
      TextView activeBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (activeBtnTv == null) {
        break missingId;
      }

      id = R.id.vh_re_add_buttons_container_ll;
      LinearLayout addButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (addButtonsContainer == null) {
        break missingId;
      }

      id = R.id.vh_re_animated_wave_iv;
      LottieAnimationView animatedWaveIv = ViewBindings.findChildViewById(rootView, id);
      if (animatedWaveIv == null) {
        break missingId;
      }

      id = R.id.vh_re_attended_share_iv;
      AppCompatImageView attendedShareIv = ViewBindings.findChildViewById(rootView, id);
      if (attendedShareIv == null) {
        break missingId;
      }

      id = R.id.vh_re_attended_tv;
      TextView attendedTv = ViewBindings.findChildViewById(rootView, id);
      if (attendedTv == null) {
        break missingId;
      }

      id = R.id.vh_re_bowl_name_dtv;
      DrawableTextView bowlNameDtv = ViewBindings.findChildViewById(rootView, id);
      if (bowlNameDtv == null) {
        break missingId;
      }

      id = R.id.vh_re_buttons_container_ll;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.vh_re_calendar_btn_iv;
      AppCompatImageView calendarBtnIv = ViewBindings.findChildViewById(rootView, id);
      if (calendarBtnIv == null) {
        break missingId;
      }

      id = R.id.vh_re_date_tv;
      DrawableTextView dateDtv = ViewBindings.findChildViewById(rootView, id);
      if (dateDtv == null) {
        break missingId;
      }

      id = R.id.vh_re_event_description_tv;
      TextView eventDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (eventDescriptionTv == null) {
        break missingId;
      }

      id = R.id.vh_re_event_name_tv;
      TextView eventNameTv = ViewBindings.findChildViewById(rootView, id);
      if (eventNameTv == null) {
        break missingId;
      }

      id = R.id.vh_re_event_picture_civ;
      ImageView eventPictureCiv = ViewBindings.findChildViewById(rootView, id);
      if (eventPictureCiv == null) {
        break missingId;
      }

      id = R.id.vh_re_more_options_iv;
      AppCompatImageView moreOptionsIv = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsIv == null) {
        break missingId;
      }

      id = R.id.vh_re_participants_names_tv;
      TextView participantsNamesTv = ViewBindings.findChildViewById(rootView, id);
      if (participantsNamesTv == null) {
        break missingId;
      }

      id = R.id.vh_re_participants_rv;
      RecyclerView participantsRv = ViewBindings.findChildViewById(rootView, id);
      if (participantsRv == null) {
        break missingId;
      }

      id = R.id.vh_re_past_event_container_ll;
      LinearLayout pastEventContainer = ViewBindings.findChildViewById(rootView, id);
      if (pastEventContainer == null) {
        break missingId;
      }

      id = R.id.vh_re_play_iv;
      AppCompatImageView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.vh_re_reminder_iv;
      ImageView reminderIv = ViewBindings.findChildViewById(rootView, id);
      if (reminderIv == null) {
        break missingId;
      }

      id = R.id.vh_re_room_date_duration_tv;
      TextView roomDateDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (roomDateDurationTv == null) {
        break missingId;
      }

      id = R.id.vh_re_share_iv;
      AppCompatImageView shareIv = ViewBindings.findChildViewById(rootView, id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.vh_re_topics_rv;
      RecyclerView topicsRv = ViewBindings.findChildViewById(rootView, id);
      // topicsRv is the last lookup, so the binding is built only after all twenty-two views have
      // been found.
      if (topicsRv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; if the layout's root changes type this throws
      // ClassCastException even though every child was found.
      return new RoomsEventBinding((RelativeLayout) rootView, activeBtnIv, activeBtnTv,
          addButtonsContainer, animatedWaveIv, attendedShareIv, attendedTv, bowlNameDtv,
          buttonsContainer, calendarBtnIv, dateDtv, eventDescriptionTv, eventNameTv, eventPictureCiv,
          moreOptionsIv, participantsNamesTv, participantsRv, pastEventContainer, playIv, reminderIv,
          roomDateDurationTv, shareIv, topicsRv);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so the exception message shows which vh_re_ view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
