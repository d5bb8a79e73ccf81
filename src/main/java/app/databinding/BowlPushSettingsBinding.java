/*
 * Wraps the activity_bowl_push_settings layout, whose FrameLayout root is also exposed as content,
 * so both fields point at one view. bind does no child lookups, so it fails only on a null root or
 * on a root that is not a FrameLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallevia.fishbowl.R;

public final class BowlPushSettingsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout content;

    private BowlPushSettingsBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent with no attaching, the one pairing that works without a parent, since
     * attaching calls addView on it.
     */
    @NonNull
    public static BowlPushSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BowlPushSettingsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_bowl_push_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BowlPushSettingsBinding bind(@NonNull View rootView) {
        // The @NonNull annotation does not stop null at run time, so this check throws a
        // NullPointerException named rootView before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout content = (FrameLayout) rootView;
        return new BowlPushSettingsBinding((FrameLayout) rootView, content);
    }
}
