/*
 * Turns the view_verification_code_input_field layout into an object with typed references to its
 * RelativeLayout root, one EditText and five numbered TextViews. inflate creates the tree
 * detached, attaches it to parent when asked, and hands it to bind. bind looks up the EditText
 * first and then the TextViews from 1 to 5, stopping at the first absent one and throwing a
 * NullPointerException that names it. The binding is constructed only when all six children are
 * present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class VerificationCodeInputFieldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The single EditText is exposed separately from the five TextViews, and bind requires it just
   * as it requires them.
   */
  @NonNull
  public final EditText editText;

  /**
   * The five TextViews are separate fields rather than an array, so code that walks them by
   * position has to list validationCodeTextView1 to validationCodeTextView5 explicitly.
   */
  @NonNull
  public final TextView validationCodeTextView1;

  @NonNull
  public final TextView validationCodeTextView2;

  @NonNull
  public final TextView validationCodeTextView3;

  @NonNull
  public final TextView validationCodeTextView4;

  @NonNull
  public final TextView validationCodeTextView5;

  private VerificationCodeInputFieldBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editText, @NonNull TextView validationCodeTextView1,
      @NonNull TextView validationCodeTextView2, @NonNull TextView validationCodeTextView3,
      @NonNull TextView validationCodeTextView4, @NonNull TextView validationCodeTextView5) {
    this.rootView = rootView;
    this.editText = editText;
    this.validationCodeTextView1 = validationCodeTextView1;
    this.validationCodeTextView2 = validationCodeTextView2;
    this.validationCodeTextView3 = validationCodeTextView3;
    this.validationCodeTextView4 = validationCodeTextView4;
    this.validationCodeTextView5 = validationCodeTextView5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationCodeInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated against parent with attach false, so parent's layout parameters apply. addView
    // below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_verification_code_input_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationCodeInputFieldBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // editText is checked first. For example, if editText and validationCodeTextView3 are both
      // missing, the error names editText, and the TextViews are never looked up.
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.validationCodeTextView1;
      TextView validationCodeTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (validationCodeTextView1 == null) {
        break missingId;
      }

      id = R.id.validationCodeTextView2;
      TextView validationCodeTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (validationCodeTextView2 == null) {
        break missingId;
      }

      id = R.id.validationCodeTextView3;
      TextView validationCodeTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (validationCodeTextView3 == null) {
        break missingId;
      }

      id = R.id.validationCodeTextView4;
      TextView validationCodeTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (validationCodeTextView4 == null) {
        break missingId;
      }

      // The fifth TextView is the last lookup, so it is named in the error only when the EditText
      // and the first four TextViews were all found.
      id = R.id.validationCodeTextView5;
      TextView validationCodeTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (validationCodeTextView5 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all six lookups succeed; a different root
      // type throws a ClassCastException here.
      return new VerificationCodeInputFieldBinding((RelativeLayout) rootView, editText,
          validationCodeTextView1, validationCodeTextView2, validationCodeTextView3,
          validationCodeTextView4, validationCodeTextView5);
    }
    // id holds whichever of the six ids failed last. For example, a missing
    // validationCodeTextView2 yields a message that ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
