/*
 * Binds a layout whose root is a single TextView holding the question, so bind needs no child
 * lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallevia.fishbowl.R;

public final class ViewHolderRequestQuestionBinding implements ViewBinding {
  /**
   * The same object as questionText: both fields refer to the one TextView root.
   */
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView questionText;

  private ViewHolderRequestQuestionBinding(@NonNull TextView rootView,
      @NonNull TextView questionText) {
    this.rootView = rootView;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderRequestQuestionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_request_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderRequestQuestionBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message rootView when null is passed despite the
    // annotation. This happens before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The question text is the root itself. A root of any other type throws ClassCastException
    // here.
    TextView questionText = (TextView) rootView;

    // The same view is passed twice, once as the root and once as questionText.
    return new ViewHolderRequestQuestionBinding((TextView) rootView, questionText);
  }
}
