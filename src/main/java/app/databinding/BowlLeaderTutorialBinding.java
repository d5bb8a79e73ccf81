/*
 * Gives typed access to the views of the dialog_bowl_leader_tutorial layout: a background image, a
 * ViewPager2, a TabLayout and two text views on a ConstraintLayout root. inflate creates the
 * hierarchy and always passes it to bind. bind resolves each child by id in a fixed order and
 * fails on the first one absent. The resulting holder only keeps references and sets no listeners
 * or adapters.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.vallevia.fishbowl.R;
import com.google.android.material.tabs.TabLayout;

public final class BowlLeaderTutorialBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView aBlBackgroundIv;

    @NonNull
    public final ViewPager2 dBltBowlInformationVp;

    /**
     * dBltContainerCl and rootView refer to the same ConstraintLayout, so this field and getRoot()
     * return the same view.
     */
    @NonNull
    public final ConstraintLayout dBltContainerCl;

    @NonNull
    public final TextView dBltNextBtnTv;

    @NonNull
    public final TabLayout dBltPagesTl;

    @NonNull
    public final TextView dBltSkipTv;

    private BowlLeaderTutorialBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView aBlBackgroundIv, @NonNull ViewPager2 dBltBowlInformationVp,
            @NonNull ConstraintLayout dBltContainerCl, @NonNull TextView dBltNextBtnTv,
            @NonNull TabLayout dBltPagesTl, @NonNull TextView dBltSkipTv) {
        this.rootView = rootView;
        this.aBlBackgroundIv = aBlBackgroundIv;
        this.dBltBowlInformationVp = dBltBowlInformationVp;
        this.dBltContainerCl = dBltContainerCl;
        this.dBltNextBtnTv = dBltNextBtnTv;
        this.dBltPagesTl = dBltPagesTl;
        this.dBltSkipTv = dBltSkipTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BowlLeaderTutorialBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false resolves the root's layout params against parent
        // while the returned view stays the inflated root; parent must be non-null when
        // attachToParent is true because addView is called on it.
        View root = inflater.inflate(R.layout.dialog_bowl_leader_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BowlLeaderTutorialBinding bind(@NonNull View rootView) {
        // Look up each required child; the first one missing falls through to the error below.
        int id;
        missingId: {
            id = R.id.a_bl_background_iv;
            ImageView aBlBackgroundIv = ViewBindings.findChildViewById(rootView, id);
            if (aBlBackgroundIv == null) {
                break missingId;
            }

            id = R.id.d_blt_bowl_information_vp;
            ViewPager2 dBltBowlInformationVp = ViewBindings.findChildViewById(rootView, id);
            if (dBltBowlInformationVp == null) {
                break missingId;
            }

            // The container is the root itself, so no lookup is done and it can never be the
            // missing view; the cast throws ClassCastException if the root is not a
            // ConstraintLayout.
            ConstraintLayout dBltContainerCl = (ConstraintLayout) rootView;

            id = R.id.d_blt_next_btn_tv;
            TextView dBltNextBtnTv = ViewBindings.findChildViewById(rootView, id);
            if (dBltNextBtnTv == null) {
                break missingId;
            }

            id = R.id.d_blt_pages_tl;
            TabLayout dBltPagesTl = ViewBindings.findChildViewById(rootView, id);
            if (dBltPagesTl == null) {
                break missingId;
            }

            id = R.id.d_blt_skip_tv;
            TextView dBltSkipTv = ViewBindings.findChildViewById(rootView, id);
            if (dBltSkipTv == null) {
                break missingId;
            }

            return new BowlLeaderTutorialBinding((ConstraintLayout) rootView, aBlBackgroundIv,
                    dBltBowlInformationVp, dBltContainerCl, dBltNextBtnTv, dBltPagesTl,
                    dBltSkipTv);
        }
        // id holds the lookup that failed, for example R.id.d_blt_pages_tl when the tab layout is
        // absent, and getResourceName turns it into the full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
