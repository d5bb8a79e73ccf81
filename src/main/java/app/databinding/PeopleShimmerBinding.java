/*
 * Binds the view_holder_people_shimmer layout and exposes only its LinearLayout root. There are no
 * child lookups, so bind can fail only on a null root or on a cast of a root that is not a
 * LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallevia.fishbowl.R;

public final class PeopleShimmerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private PeopleShimmerBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A true attachToParent calls addView on parent, so parent must then be non-null; with false,
     * it only supplies layout parameters.
     */
    @NonNull
    public static PeopleShimmerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_holder_people_shimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeopleShimmerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException here.
        return new PeopleShimmerBinding((LinearLayout) rootView);
    }
}
