/*
 * Binds a layout that consists of a single RecyclerView. inflate creates it and bind casts the
 * root, so both the root and the recyclerView field refer to that one list.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevia.fishbowl.R;

import androidx.viewbinding.ViewBinding;

public final class MutualContactsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * The same object as rootView, offered under a descriptive name. Changing one changes what the
   * other refers to.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private MutualContactsBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MutualContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the list gets no parent layout params until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MutualContactsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. Attaching is done below only when asked, and it needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_mutual_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MutualContactsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: the list is the root itself. A root of any other class throws
    // ClassCastException here.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new MutualContactsBinding((RecyclerView) rootView, recyclerView);
  }
}
