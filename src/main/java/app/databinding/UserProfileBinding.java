/*
 * Binds the view_holder_user_profile layout, whose root is itself an ImageView. The image field
 * and getRoot return the same object, so bind does no lookups and fails only on a null root or on
 * one that is not an ImageView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallevia.fishbowl.R;

public final class UserProfileBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView image;

    private UserProfileBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static UserProfileBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, because addView is called on it;
        // otherwise it only lends layout parameters.
        View root = inflater.inflate(R.layout.view_holder_user_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserProfileBinding bind(@NonNull View rootView) {
        // @NonNull does not stop null at run time, so this check throws a NullPointerException
        // named rootView before either cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the image itself, so this cast and the one below yield the same reference.
        ImageView image = (ImageView) rootView;
        return new UserProfileBinding((ImageView) rootView, image);
    }
}
