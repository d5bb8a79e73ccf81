/*
 * Binds the view_holder_label layout, whose root is itself a DrawableTextView. Because there are
 * no child lookups, the root and the label field are the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.DrawableTextView;

public final class LabelHolderBinding implements ViewBinding {
    @NonNull
    private final DrawableTextView rootView;
    @NonNull
    public final DrawableTextView label;

    private LabelHolderBinding(@NonNull DrawableTextView rootView2, @NonNull DrawableTextView label2) {
        this.rootView = rootView2;
        this.label = label2;
    }

    @NonNull
    public static LabelHolderBinding bind(@NonNull View rootView2) {
        // A null argument throws NullPointerException with the message rootView here, before the
        // cast is reached.
        if (rootView2 != null) {
            DrawableTextView drawableTextView = (DrawableTextView) rootView2;
            // The same view is passed twice, so getRoot and label return one instance.
            return new LabelHolderBinding(drawableTextView, drawableTextView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static LabelHolderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false returns the DrawableTextView itself rather than the parent, which the cast in bind
        // depends on.
        View root = inflater.inflate(R.layout.view_holder_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public DrawableTextView getRoot() {
        return this.rootView;
    }
}
