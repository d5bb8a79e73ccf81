/*
 * Binds a layout with a LinearLayout root holding a question text view, a RecyclerView of
 * questions, a next button, a shadow View, and a handspeakers block made of a RelativeLayout, an
 * ImageView and a TextView. inflate creates the tree detached, optionally attaches it to parent
 * and calls bind. bind looks up seven children by id, the dr_ ids before the frcq_ ids, and stops
 * at the first null to throw with that id's resource name. Otherwise it passes them to the
 * constructor in an order different from the lookups.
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
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class RequestCustomQuestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView handspeakersIcon;

  @NonNull
  public final RelativeLayout handspeakersLayout;

  @NonNull
  public final TextView handspeakersTv;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final RecyclerView questionsRecycler;

  /**
   * Typed as plain View, so a view of any class with id dr_shadow_view satisfies the lookup.
   */
  @NonNull
  public final View shadowView;

  /**
   * Takes seven child views plus the root, all required non-null; the constructor is private, so
   * instances come only from bind.
   */
  private RequestCustomQuestionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView handspeakersIcon, @NonNull RelativeLayout handspeakersLayout,
      @NonNull TextView handspeakersTv, @NonNull AppCompatButton nextButton,
      @NonNull TextView questionTv, @NonNull RecyclerView questionsRecycler,
      @NonNull View shadowView) {
    this.rootView = rootView;
    this.handspeakersIcon = handspeakersIcon;
    this.handspeakersLayout = handspeakersLayout;
    this.handspeakersTv = handspeakersTv;
    this.nextButton = nextButton;
    this.questionTv = questionTv;
    this.questionsRecycler = questionsRecycler;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestCustomQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_request_custom_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestCustomQuestionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in id order, not field order; for example, with both dr_shadow_view and
    // frcq_next_btn absent the message names dr_shadow_view, since it is checked fourth and the
    // button fifth.
    missingId: {
      ImageView handspeakersIcon = ViewBindings.findChildViewById(rootView, R.id.dr_handspeakers_iv);
      if (handspeakersIcon == null) {
        id = R.id.dr_handspeakers_iv;
        break missingId;
      }
      RelativeLayout handspeakersLayout = ViewBindings.findChildViewById(rootView, R.id.dr_handspeakers_rl);
      if (handspeakersLayout == null) {
        id = R.id.dr_handspeakers_rl;
        break missingId;
      }
      TextView handspeakersTv = ViewBindings.findChildViewById(rootView, R.id.dr_handspeakers_tv);
      if (handspeakersTv == null) {
        id = R.id.dr_handspeakers_tv;
        break missingId;
      }
      View shadowView = ViewBindings.findChildViewById(rootView, R.id.dr_shadow_view);
      if (shadowView == null) {
        id = R.id.dr_shadow_view;
        break missingId;
      }
      AppCompatButton nextButton = ViewBindings.findChildViewById(rootView, R.id.frcq_next_btn);
      if (nextButton == null) {
        id = R.id.frcq_next_btn;
        break missingId;
      }
      TextView questionTv = ViewBindings.findChildViewById(rootView, R.id.frcq_question_tv);
      if (questionTv == null) {
        id = R.id.frcq_question_tv;
        break missingId;
      }
      // The last required view; reaching the return means all seven lookups found a view.
      RecyclerView questionsRecycler = ViewBindings.findChildViewById(rootView, R.id.frcq_questions_rv);
      if (questionsRecycler == null) {
        id = R.id.frcq_questions_rv;
        break missingId;
      }
      // Arguments are reordered to match the constructor: shadowView moves from fourth looked up
      // to last.
      return new RequestCustomQuestionsBinding((LinearLayout) rootView, handspeakersIcon,
          handspeakersLayout, handspeakersTv, nextButton, questionTv, questionsRecycler, shadowView
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
