/*
 * Binds a prompt list row: a CardView root holding a container, a slider, title and subtitle text,
 * a replies text view with a drawable, and a ViewStub for a yes/no section. inflate creates the
 * row, optionally attaches it, and passes it to bind. bind finds six children by id in order and
 * throws with the first missing one, so the returned holder has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.DrawableTextView;
import com.vallevia.fishbowl.ui.customviews.PromptSliderView;

public final class PromptViewHolderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Looked up and typed as a RelativeLayout, so callers use RelativeLayout methods on it.
   */
  @NonNull
  public final RelativeLayout vhPromptContainerLl;

  @NonNull
  public final PromptSliderView vhPromptSliderView;

  @NonNull
  public final TextView vhPromptSubTitleTv;

  @NonNull
  public final TextView vhPromptTitleTv;

  @NonNull
  public final DrawableTextView vhPromptsRepliesTv;

  /**
   * A ViewStub leaves the hierarchy once it is inflated, so bind has to run on the row before the
   * stub is inflated for this lookup to find it.
   */
  @NonNull
  public final ViewStub vhPromptsYesNoStubContainer;

  private PromptViewHolderBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout vhPromptContainerLl, @NonNull PromptSliderView vhPromptSliderView,
      @NonNull TextView vhPromptSubTitleTv, @NonNull TextView vhPromptTitleTv,
      @NonNull DrawableTextView vhPromptsRepliesTv, @NonNull ViewStub vhPromptsYesNoStubContainer) {
    this.rootView = rootView;
    this.vhPromptContainerLl = vhPromptContainerLl;
    this.vhPromptSliderView = vhPromptSliderView;
    this.vhPromptSubTitleTv = vhPromptSubTitleTv;
    this.vhPromptTitleTv = vhPromptTitleTv;
    this.vhPromptsRepliesTv = vhPromptsRepliesTv;
    this.vhPromptsYesNoStubContainer = vhPromptsYesNoStubContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PromptViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_holder_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromptViewHolderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    // The stub is checked last, so a row whose stub lookup fails is reported only after the five
    // earlier views were all found.
    missingId: {
      id = R.id.vh_prompt_container_ll;
      RelativeLayout vhPromptContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (vhPromptContainerLl == null) {
        break missingId;
      }

      id = R.id.vh_prompt_slider_view;
      PromptSliderView vhPromptSliderView = ViewBindings.findChildViewById(rootView, id);
      if (vhPromptSliderView == null) {
        break missingId;
      }

      id = R.id.vh_prompt_sub_title_tv;
      TextView vhPromptSubTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (vhPromptSubTitleTv == null) {
        break missingId;
      }

      id = R.id.vh_prompt_title_tv;
      TextView vhPromptTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (vhPromptTitleTv == null) {
        break missingId;
      }

      id = R.id.vh_prompts_replies_tv;
      DrawableTextView vhPromptsRepliesTv = ViewBindings.findChildViewById(rootView, id);
      if (vhPromptsRepliesTv == null) {
        break missingId;
      }

      id = R.id.vh_prompts_yes_no_stub_container;
      ViewStub vhPromptsYesNoStubContainer = ViewBindings.findChildViewById(rootView, id);
      if (vhPromptsYesNoStubContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView, or bind fails with ClassCastException.
      return new PromptViewHolderBinding((CardView) rootView, vhPromptContainerLl,
          vhPromptSliderView, vhPromptSubTitleTv, vhPromptTitleTv, vhPromptsRepliesTv,
          vhPromptsYesNoStubContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
