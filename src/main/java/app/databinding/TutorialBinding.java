/*
 * Binds the tutorial layout, whose root is a LinearLayout that contains a FrameLayout with the id
 * frameLayout. bind looks up that one child and throws with its resource name if it is absent.
 * Otherwise it exposes the root twice, as getRoot() and as linearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallevia.fishbowl.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TutorialBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout frameLayout;
    /**
     * Same object as rootView; bind fills it by casting the root, not by an id lookup.
     */
    @NonNull
    public final LinearLayout linearLayout;

    private TutorialBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.linearLayout = linearLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TutorialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the LinearLayout itself for bind,
        // rather than parent.
        View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TutorialBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.frameLayout;
            // Only descendants are searched, so the root cannot itself satisfy this id.
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after frameLayout
            // has been found.
            LinearLayout linearLayout = (LinearLayout) rootView;

            return new TutorialBinding((LinearLayout) rootView, frameLayout, linearLayout);
        }
        // Example: a root with no frameLayout descendant ends here, and the message names
        // id/frameLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
