/*
 * Wraps a layout whose top view is itself a ComposeView and exposes it both as the root and as
 * composeView, which are the same object. inflate builds the layout and hands it to bind, which
 * does no id lookups and only casts the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import com.vallevia.fishbowl.R;

import androidx.viewbinding.ViewBinding;

public final class ExploreFragmentBinding implements ViewBinding {
    @NonNull
    private final ComposeView rootView;
    @NonNull
    public final ComposeView composeView;

    private ExploreFragmentBinding(@NonNull ComposeView rootView, @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public ComposeView getRoot() {
        return rootView;
    }

    @NonNull
    public static ExploreFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_explore_fragment_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExploreFragmentBinding bind(@NonNull View rootView) {
        // The explicit check makes a null root fail with the message rootView instead of failing
        // later at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than ComposeView throws ClassCastException here.
        ComposeView composeView = (ComposeView) rootView;

        return new ExploreFragmentBinding((ComposeView) rootView, composeView);
    }
}
