/*
 * Wraps the activity_badge_settings layout, whose root must be a NestedScrollView, and exposes its
 * one RecyclerView as bowlsBadgesRv. Both inflate methods inflate the layout and pass its root to
 * bind, which looks up the child and builds the binding; bind can also wrap a view inflated
 * elsewhere.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class BadgeSettingsBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final RecyclerView bowlsBadgesRv;

    private BadgeSettingsBinding(@NonNull NestedScrollView rootView2, @NonNull RecyclerView bowlsBadgesRv2) {
        this.rootView = rootView2;
        this.bowlsBadgesRv = bowlsBadgesRv2;
    }

    @NonNull
    public static BadgeSettingsBinding bind(@NonNull View rootView2) {
        // findChildViewById searches the subtrees of the root's children, not the root itself, and
        // returns null when no view carries the id.
        RecyclerView bowlsBadgesRv2 = (RecyclerView) ViewBindings.findChildViewById(rootView2, R.id.bowls_badges_rv);
        if (bowlsBadgesRv2 != null) {
            return new BadgeSettingsBinding((NestedScrollView) rootView2, bowlsBadgesRv2);
        }
        // Reached only when the RecyclerView is absent; the message carries the resource name of
        // bowls_badges_rv.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(R.id.bowls_badges_rv)));
    }

    @NonNull
    public static BadgeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BadgeSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root rather than the parent, so
        // bind always receives the NestedScrollView; the parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_badge_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return this.rootView;
    }
}
