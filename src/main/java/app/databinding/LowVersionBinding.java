/*
 * Binds the activity_low_version layout but exposes only its LinearLayout root, with no child
 * fields. bind therefore does no id lookups and fails only on a null root or on a root that is not
 * a LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallevia.fishbowl.R;

public final class LowVersionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LowVersionBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attaching, the pairing that needs no parent because addView is
     * never called.
     */
    @NonNull
    public static LowVersionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LowVersionBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_low_version, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LowVersionBinding bind(@NonNull View rootView) {
        // The annotation alone does not block null, so this check throws a NullPointerException
        // named rootView before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LowVersionBinding((LinearLayout) rootView);
    }
}
