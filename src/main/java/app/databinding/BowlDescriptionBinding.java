/*
 * Wraps a layout whose root is itself a ComposeView and gives typed access to it. inflate builds
 * the view from R.layout.fragment_bowl_description and passes it to bind, which casts the root
 * instead of searching its children.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.vallevia.fishbowl.R;

public final class BowlDescriptionBinding implements ViewBinding {
    @NonNull
    private final ComposeView rootView;

    @NonNull
    public final ComposeView bowlDescription;

    private BowlDescriptionBinding(@NonNull ComposeView rootView,
            @NonNull ComposeView bowlDescription) {
        this.rootView = rootView;
        this.bowlDescription = bowlDescription;
    }

    @Override
    @NonNull
    public ComposeView getRoot() {
        return rootView;
    }

    @NonNull
    public static BowlDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params but returns the
        // inflated view rather than parent; attaching is then done by hand, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_bowl_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BowlDescriptionBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // rootView and bowlDescription are the same object; a root of any other type fails here
        // with ClassCastException.
        ComposeView bowlDescription = (ComposeView) rootView;

        return new BowlDescriptionBinding((ComposeView) rootView, bowlDescription);
    }
}
