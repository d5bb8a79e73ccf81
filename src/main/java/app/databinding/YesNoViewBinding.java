/*
 * Binds an existing view, rooted in a LinearLayout, to its no and yes ImageViews. There is no
 * inflate method, so the caller inflates the layout and passes its root to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class YesNoViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView customViewNoIv;
    @NonNull
    public final ImageView customViewYesIv;

    private YesNoViewBinding(@NonNull LinearLayout rootView2, @NonNull ImageView customViewNoIv2, @NonNull ImageView customViewYesIv2) {
        this.rootView = rootView2;
        this.customViewNoIv = customViewNoIv2;
        this.customViewYesIv = customViewYesIv2;
    }

    @NonNull
    public static YesNoViewBinding bind(@NonNull View rootView2) {
        // The no image is looked up first; id changes before the yes lookup, so the exception
        // names whichever image was absent first.
        int id = R.id.custom_view_no_iv;
        ImageView customViewNoIv2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.custom_view_no_iv);
        if (customViewNoIv2 != null) {
            id = R.id.custom_view_yes_iv;
            ImageView customViewYesIv2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.custom_view_yes_iv);
            if (customViewYesIv2 != null) {
                // Both images were found; the root cast requires a LinearLayout.
                return new YesNoViewBinding((LinearLayout) rootView2, customViewNoIv2, customViewYesIv2);
            }
        }
        // Example: if both images are absent, the message names custom_view_no_iv, because the
        // search stops at that first null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
