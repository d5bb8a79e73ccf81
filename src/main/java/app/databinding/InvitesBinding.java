/*
 * Binds the activity_invites layout, rooted in a LinearLayout, and exposes the FrameLayout with id
 * frameLayout as fragmentContainer. Both inflate methods lead to bind, which performs the single
 * lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class InvitesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout fragmentContainer;

    private InvitesBinding(@NonNull LinearLayout rootView2, @NonNull FrameLayout fragmentContainer2) {
        this.rootView = rootView2;
        this.fragmentContainer = fragmentContainer2;
    }

    @NonNull
    public static InvitesBinding bind(@NonNull View rootView2) {
        // The field fragmentContainer is filled from the id frameLayout; if no view under the root
        // has that id, the lookup returns null and the throw below follows.
        FrameLayout fragmentContainer2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, R.id.frameLayout);
        if (fragmentContainer2 != null) {
            return new InvitesBinding((LinearLayout) rootView2, fragmentContainer2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(R.id.frameLayout)));
    }

    @NonNull
    public static InvitesBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout parameters from a parent and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InvitesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false returns the LinearLayout root rather than the parent, so bind receives the view it
        // expects.
        View root = inflater.inflate(R.layout.activity_invites, parent, false);
        // Attaching happens only when asked; with attachToParent true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
