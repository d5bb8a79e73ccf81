/*
 * Binds the fragment_request_note layout, whose ConstraintLayout root holds a note input, a
 * message-limit text, bowl-name and prompt texts, and an add-note control. inflate creates the
 * tree and passes it to bind. bind resolves each child by id in order and either returns a holder
 * with every reference set or throws a NullPointerException naming the first absent id. The
 * container field is the root itself, so it and getRoot return the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class RequestNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so the view under dr_add_note_btn may be a TextView or any subclass of it.
   */
  @NonNull
  public final TextView addNoteButton;

  @NonNull
  public final TextView messageLimitText;

  @NonNull
  public final EditText requestNoteInput;

  /**
   * Not a separate child: bind fills it with the root view itself.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView bowlNameText;

  @NonNull
  public final TextView notePromptText;

  private RequestNoteBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addNoteButton,
      @NonNull TextView messageLimitText, @NonNull EditText requestNoteInput,
      @NonNull ConstraintLayout container, @NonNull TextView bowlNameText,
      @NonNull TextView notePromptText) {
    this.rootView = rootView;
    this.addNoteButton = addNoteButton;
    this.messageLimitText = messageLimitText;
    this.requestNoteInput = requestNoteInput;
    this.container = container;
    this.bowlNameText = bowlNameText;
    this.notePromptText = notePromptText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without automatic attachment so the returned view is the layout's root; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_request_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestNoteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If message_limit_tv is missing, id holds R.id.message_limit_tv when the block is left, so
    // the exception names it and the input lookup is skipped.
    missingId: {
      id = R.id.dr_add_note_btn;
      TextView addNoteButton = ViewBindings.findChildViewById(rootView, id);
      if (addNoteButton == null) {
        break missingId;
      }

      id = R.id.message_limit_tv;
      TextView messageLimitText = ViewBindings.findChildViewById(rootView, id);
      if (messageLimitText == null) {
        break missingId;
      }

      id = R.id.request_note_msg_tv;
      EditText requestNoteInput = ViewBindings.findChildViewById(rootView, id);
      if (requestNoteInput == null) {
        break missingId;
      }

      // No lookup here, so id is unchanged and nothing can break. The cast runs before the
      // remaining searches, so a root of another type throws ClassCastException even if later
      // views are missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_bowl_name;
      TextView bowlNameText = ViewBindings.findChildViewById(rootView, id);
      if (bowlNameText == null) {
        break missingId;
      }

      id = R.id.tv_note_prompt;
      TextView notePromptText = ViewBindings.findChildViewById(rootView, id);
      if (notePromptText == null) {
        break missingId;
      }

      // The root reaches the holder twice: once as rootView and once through container.
      return new RequestNoteBinding((ConstraintLayout) rootView, addNoteButton, messageLimitText,
          requestNoteInput, container, bowlNameText, notePromptText);
    }
    // Resolves the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
