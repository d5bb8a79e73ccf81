/*
 * Wraps the activity_poll_activity layout, whose root is itself a PollView, so bind makes no child
 * lookups and has no missing-id path. inflate builds the tree, by default with no parent, and bind
 * casts the root into the holder.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.PollView;

public final class PollActivityBinding implements ViewBinding {
    @NonNull private final PollView rootView;

    @NonNull
    public final PollView pollView;

    private PollActivityBinding(@NonNull PollView rootView, @NonNull PollView pollView) {
        this.rootView = rootView;
        this.pollView = pollView;
    }

    @Override
    @NonNull
    public PollView getRoot() {
        return rootView;
    }

    @NonNull
    public static PollActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so root gets no parent layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PollActivityBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_poll_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PollActivityBinding bind(@NonNull View rootView) {
        // Raises a NullPointerException naming rootView, even though the parameter is marked
        // non-null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // pollView and rootView end up as the same object; a root of any other type fails this
        // cast with a ClassCastException.
        PollView pollView = (PollView) rootView;

        return new PollActivityBinding((PollView) rootView, pollView);
    }
}
