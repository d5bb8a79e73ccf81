/*
 * Binds the view_holder_year_in_review layout to typed fields: a ConstraintLayout root holding
 * three ImageViews, two TextViews, two LinearLayouts, a RecyclerView and a Space. inflate creates
 * the item detached, adds it to parent only on request, and passes it to bind. bind resolves the
 * nine children by id in declaration order and throws on the first absent one. The holder is
 * immutable once built, and getRoot returns the same root bind received.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class YearInReviewBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView aYirSmartIv;

    /**
     * space is androidx.legacy.widget.Space, not android.widget.Space, and it is bound like any
     * other child, so it must exist in the layout even though it draws nothing.
     */
    @NonNull
    public final Space space;

    @NonNull
    public final TextView vhYirLabelTv;

    @NonNull
    public final ImageView vhYirLogoIv;

    @NonNull
    public final TextView vhYirLoveScoreTv;

    @NonNull
    public final LinearLayout vhYirLovescoreContainer;

    @NonNull
    public final LinearLayout vhYirReactionContainerLl;

    /**
     * vhYirReactionRv is a plain RecyclerView; this binding gives it no adapter or layout manager.
     */
    @NonNull
    public final RecyclerView vhYirReactionRv;

    @NonNull
    public final ImageView vhYirWaveIv;

    private YearInReviewBinding2(@NonNull ConstraintLayout rootView,
            @NonNull ImageView aYirSmartIv, @NonNull Space space, @NonNull TextView vhYirLabelTv,
            @NonNull ImageView vhYirLogoIv, @NonNull TextView vhYirLoveScoreTv,
            @NonNull LinearLayout vhYirLovescoreContainer,
            @NonNull LinearLayout vhYirReactionContainerLl, @NonNull RecyclerView vhYirReactionRv,
            @NonNull ImageView vhYirWaveIv) {
        this.rootView = rootView;
        this.aYirSmartIv = aYirSmartIv;
        this.space = space;
        this.vhYirLabelTv = vhYirLabelTv;
        this.vhYirLogoIv = vhYirLogoIv;
        this.vhYirLoveScoreTv = vhYirLoveScoreTv;
        this.vhYirLovescoreContainer = vhYirLovescoreContainer;
        this.vhYirReactionContainerLl = vhYirReactionContainerLl;
        this.vhYirReactionRv = vhYirReactionRv;
        this.vhYirWaveIv = vhYirWaveIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static YearInReviewBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating detached with parent lets parent supply layout params for the item root;
        // parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.view_holder_year_in_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YearInReviewBinding2 bind(@NonNull View rootView) {
        // Look up each required child; the first one missing falls through to the error below.
        int id;
        // A failed lookup leaves id pointing at that view; if vh_yir_logo_iv is absent, the three
        // earlier lookups succeed, id becomes R.id.vh_yir_logo_iv, and the break skips the
        // remaining five.
        missingId: {
            id = R.id.a_yir_smart_iv;
            ImageView aYirSmartIv = ViewBindings.findChildViewById(rootView, id);
            if (aYirSmartIv == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.vh_yir_label_tv;
            TextView vhYirLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (vhYirLabelTv == null) {
                break missingId;
            }

            id = R.id.vh_yir_logo_iv;
            ImageView vhYirLogoIv = ViewBindings.findChildViewById(rootView, id);
            if (vhYirLogoIv == null) {
                break missingId;
            }

            id = R.id.vh_yir_love_score_tv;
            TextView vhYirLoveScoreTv = ViewBindings.findChildViewById(rootView, id);
            if (vhYirLoveScoreTv == null) {
                break missingId;
            }

            // vh_yir_lovescore_container differs from vh_yir_love_score_tv by an underscore, so
            // both ids must be spelled exactly as here to match the layout.
            id = R.id.vh_yir_lovescore_container;
            LinearLayout vhYirLovescoreContainer = ViewBindings.findChildViewById(rootView, id);
            if (vhYirLovescoreContainer == null) {
                break missingId;
            }

            id = R.id.vh_yir_reaction_container_ll;
            LinearLayout vhYirReactionContainerLl = ViewBindings.findChildViewById(rootView, id);
            if (vhYirReactionContainerLl == null) {
                break missingId;
            }

            id = R.id.vh_yir_reaction_rv;
            RecyclerView vhYirReactionRv = ViewBindings.findChildViewById(rootView, id);
            if (vhYirReactionRv == null) {
                break missingId;
            }

            id = R.id.vh_yir_wave_iv;
            ImageView vhYirWaveIv = ViewBindings.findChildViewById(rootView, id);
            if (vhYirWaveIv == null) {
                break missingId;
            }

            // Argument order must match the constructor; the three ImageViews share a type, as do
            // the two LinearLayouts, so a swap would compile yet put a view in the wrong field.
            return new YearInReviewBinding2((ConstraintLayout) rootView, aYirSmartIv, space,
                    vhYirLabelTv, vhYirLogoIv, vhYirLoveScoreTv, vhYirLovescoreContainer,
                    vhYirReactionContainerLl, vhYirReactionRv, vhYirWaveIv);
        }
        // getResourceName throws Resources.NotFoundException if the id is not a known resource, so
        // whenever it returns, the message carries a resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
