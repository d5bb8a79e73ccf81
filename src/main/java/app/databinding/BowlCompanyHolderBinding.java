/*
 * Binds the view_holder_bowl_company layout, rooted in a RelativeLayout, to two ImageViews and two
 * TextViews. inflate builds the layout under the given parent and passes its root to bind. bind
 * resolves each child in a fixed order and fails with the name of the first one it cannot find.
 * Only the three-argument inflate exists here, so callers must always state the parent and the
 * attach flag.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class BowlCompanyHolderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView popularCoverIv;
    @NonNull
    public final ImageView popularDefIv;
    @NonNull
    public final TextView popularNameTv;
    @NonNull
    public final TextView popularTotalTv;

    private BowlCompanyHolderBinding(@NonNull RelativeLayout rootView2, @NonNull ImageView popularCoverIv2, @NonNull ImageView popularDefIv2, @NonNull TextView popularNameTv2, @NonNull TextView popularTotalTv2) {
        this.rootView = rootView2;
        this.popularCoverIv = popularCoverIv2;
        this.popularDefIv = popularDefIv2;
        this.popularNameTv = popularNameTv2;
        this.popularTotalTv = popularTotalTv2;
    }

    @NonNull
    public static BowlCompanyHolderBinding bind(@NonNull View rootView2) {
        // id holds the view currently being looked up and is reassigned before each lookup, so the
        // exception at the end can name it.
        int id = R.id.popular_cover_iv;
        ImageView popularCoverIv2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.popular_cover_iv);
        if (popularCoverIv2 != null) {
            id = R.id.popular_def_iv;
            ImageView popularDefIv2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.popular_def_iv);
            if (popularDefIv2 != null) {
                id = R.id.popular_name_tv;
                TextView popularNameTv2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.popular_name_tv);
                if (popularNameTv2 != null) {
                    id = R.id.popular_total_tv;
                    TextView popularTotalTv2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.popular_total_tv);
                    // All four children were found; the root cast throws ClassCastException if the
                    // view passed in is not a RelativeLayout.
                    if (popularTotalTv2 != null) {
                        return new BowlCompanyHolderBinding((RelativeLayout) rootView2, popularCoverIv2, popularDefIv2, popularNameTv2, popularTotalTv2);
                    }
                }
            }
        }
        // Example: if popular_cover_iv and popular_def_iv resolve but popular_name_tv does not, id
        // is popular_name_tv here, and popular_total_tv is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }

    @NonNull
    public static BowlCompanyHolderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false returns the inflated root instead of the parent; with attachToParent true, parent
        // must be non-null or addView below throws.
        View root = inflater.inflate(R.layout.view_holder_bowl_company, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
