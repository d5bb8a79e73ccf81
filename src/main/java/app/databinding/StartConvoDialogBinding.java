/*
 * Binds the start-conversation dialog. It holds the bowl's avatar and name, a close icon, labels,
 * the topic input and the start action text, plus a profile block with an avatar view, user name,
 * professional title and company name. inflate builds the dialog layout and hands it to bind,
 * which finds all twelve children in a fixed order and throws at the first one missing, so a built
 * instance never holds a null view. The LinearLayout root is returned by getRoot(), and topicInput
 * is the only EditText.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView;

public final class StartConvoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView bowlNameText;

  @NonNull
  public final ImageView closeDialogIcon;

  @NonNull
  public final TextView speakerLeaderLabel;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView startConversationText;

  @NonNull
  public final EditText topicInput;

  @NonNull
  public final ProfileAvatarView userAvatar;

  @NonNull
  public final TextView companyNameText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView professionalTitleText;

  @NonNull
  public final RelativeLayout profileContainer;

  /**
   * The parameter order matches both the field order and the lookup order in bind, so adding a
   * view means adding it in all three places in the same position.
   */
  private StartConvoDialogBinding(@NonNull LinearLayout root, @NonNull ImageView avatarImage,
      @NonNull TextView bowlNameText, @NonNull ImageView closeDialogIcon,
      @NonNull TextView speakerLeaderLabel, @NonNull TextView labelText,
      @NonNull TextView startConversationText, @NonNull EditText topicInput,
      @NonNull ProfileAvatarView userAvatar, @NonNull TextView companyNameText,
      @NonNull TextView userNameText, @NonNull TextView professionalTitleText,
      @NonNull RelativeLayout profileContainer) {
    this.root = root;
    this.avatarImage = avatarImage;
    this.bowlNameText = bowlNameText;
    this.closeDialogIcon = closeDialogIcon;
    this.speakerLeaderLabel = speakerLeaderLabel;
    this.labelText = labelText;
    this.startConversationText = startConversationText;
    this.topicInput = topicInput;
    this.userAvatar = userAvatar;
    this.companyNameText = companyNameText;
    this.userNameText = userNameText;
    this.professionalTitleText = professionalTitleText;
    this.profileContainer = profileContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static StartConvoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The dialog root is inflated unattached, with parent used only for layout params;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_start_convo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartConvoDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the first missing one.
    int id;
    // Lookups run from the bowl views through the labels and the topic input to the user profile
    // views. Example: if the topic input is absent, id stays at d_sc_topic_et, the five profile
    // lookups after it never run, and the message names that id.
    missingId: {
      id = R.id.d_sc_bowl_avatar_iv;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.d_sc_bowl_name_tv;
      TextView bowlNameText = ViewBindings.findChildViewById(rootView, id);
      if (bowlNameText == null) {
        break missingId;
      }

      id = R.id.d_sc_close_dialog_iv;
      ImageView closeDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogIcon == null) {
        break missingId;
      }

      id = R.id.d_sc_label_speaker_leader_tv;
      TextView speakerLeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (speakerLeaderLabel == null) {
        break missingId;
      }

      id = R.id.d_sc_label_tv;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.d_sc_start_conversation_tv;
      TextView startConversationText = ViewBindings.findChildViewById(rootView, id);
      if (startConversationText == null) {
        break missingId;
      }

      id = R.id.d_sc_topic_et;
      EditText topicInput = ViewBindings.findChildViewById(rootView, id);
      if (topicInput == null) {
        break missingId;
      }

      // The result is assigned to a ProfileAvatarView, so if the view with this id were of another
      // type, the generic return would throw ClassCastException here instead of breaking out to
      // the missing-view error.
      id = R.id.d_sc_user_avater_pav;
      ProfileAvatarView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.d_sc_user_company_name_tv;
      TextView companyNameText = ViewBindings.findChildViewById(rootView, id);
      if (companyNameText == null) {
        break missingId;
      }

      id = R.id.d_sc_user_name_tv;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.d_sc_user_professional_title_tv;
      TextView professionalTitleText = ViewBindings.findChildViewById(rootView, id);
      if (professionalTitleText == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all twelve views were found.
      id = R.id.d_sc_user_profile_container_rl;
      RelativeLayout profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a wrong root type
      // throws ClassCastException instead of the missing-view error.
      return new StartConvoDialogBinding((LinearLayout) rootView, avatarImage, bowlNameText,
          closeDialogIcon, speakerLeaderLabel, labelText, startConversationText, topicInput,
          userAvatar, companyNameText, userNameText, professionalTitleText, profileContainer);
    }
    // getResourceName converts the recorded id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
