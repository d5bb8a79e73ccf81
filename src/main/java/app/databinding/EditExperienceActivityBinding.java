/*
 * Wraps the edit-experience activity layout, whose only element is a RecyclerView, so the same
 * object serves as both root and experienceList. The one-argument inflate inflates with no parent
 * and no attachment. bind then only casts the root, without any child lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallevia.fishbowl.R;

public final class EditExperienceActivityBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView experienceList;

  private EditExperienceActivityBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView experienceList) {
    this.rootView = rootView;
    this.experienceList = experienceList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditExperienceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params, and false ensures addView
    // is never called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditExperienceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditExperienceActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the root is the list; a root of any other type throws
    // ClassCastException here.
    RecyclerView experienceList = (RecyclerView) rootView;

    return new EditExperienceActivityBinding((RecyclerView) rootView, experienceList);
  }
}
