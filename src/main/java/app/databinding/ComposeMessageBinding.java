/*
 * Binds an already inflated compose-message view, rooted in a LinearLayout, to fourteen child
 * views: layouts, image views, text views and a ProfileAvatarView. There is no inflate method, so
 * the caller inflates the layout itself and passes its root to bind. bind looks up each child in a
 * fixed order, with one nested null check per view. It also records the id being searched, so a
 * failure names the first absent view. Every reference is stored in a final field, so callers read
 * views directly without repeating lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView;

public final class ComposeMessageBinding implements ViewBinding {
    /**
     * Root as given to bind; getRoot returns it, while the fourteen children are exposed as public
     * final fields.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout actionBtnContainerLl;
    @NonNull
    public final LinearLayout actionPanelLl;
    @NonNull
    public final ImageView bowlBadgeIv;
    @NonNull
    public final ImageView bowlsIv;
    @NonNull
    public final LinearLayout childContainerLl;
    @NonNull
    public final ImageView closeComposeIv;
    @NonNull
    public final ImageView galleryIv;
    @NonNull
    public final TextView messageLimitTv;
    @NonNull
    public final TextView sampleTv;
    @NonNull
    public final TextView selectedBowlTv;
    @NonNull
    public final RelativeLayout signTypeContainerRl;
    @NonNull
    public final ProfileAvatarView userSignPav;
    @NonNull
    public final TextView userSignTv;
    @NonNull
    public final TextView verifiedCompanyNameTv;

    /**
     * Private, so instances come only from bind after every child has been found; the arguments
     * follow the field order.
     */
    private ComposeMessageBinding(@NonNull LinearLayout rootView2, @NonNull LinearLayout actionBtnContainerLl2, @NonNull LinearLayout actionPanelLl2, @NonNull ImageView bowlBadgeIv2, @NonNull ImageView bowlsIv2, @NonNull LinearLayout childContainerLl2, @NonNull ImageView closeComposeIv2, @NonNull ImageView galleryIv2, @NonNull TextView messageLimitTv2, @NonNull TextView sampleTv2, @NonNull TextView selectedBowlTv2, @NonNull RelativeLayout signTypeContainerRl2, @NonNull ProfileAvatarView userSignPav2, @NonNull TextView userSignTv2, @NonNull TextView verifiedCompanyNameTv2) {
        this.rootView = rootView2;
        this.actionBtnContainerLl = actionBtnContainerLl2;
        this.actionPanelLl = actionPanelLl2;
        this.bowlBadgeIv = bowlBadgeIv2;
        this.bowlsIv = bowlsIv2;
        this.childContainerLl = childContainerLl2;
        this.closeComposeIv = closeComposeIv2;
        this.galleryIv = galleryIv2;
        this.messageLimitTv = messageLimitTv2;
        this.sampleTv = sampleTv2;
        this.selectedBowlTv = selectedBowlTv2;
        this.signTypeContainerRl = signTypeContainerRl2;
        this.userSignPav = userSignPav2;
        this.userSignTv = userSignTv2;
        this.verifiedCompanyNameTv = verifiedCompanyNameTv2;
    }

    /**
     * Requires a LinearLayout root whose subtree holds all fourteen ids; an absent view ends in
     * NullPointerException, and a root or child of the wrong class ends in ClassCastException.
     */
    @NonNull
    public static ComposeMessageBinding bind(@NonNull View rootView2) {
        // id starts at the first view searched and is reassigned before each later lookup, so at
        // the throw it names the lookup that returned null.
        int id = R.id.action_btn_container_ll;
        // findChildViewById walks the root's children and their subtrees and returns the first
        // match or null; the root's own id is not checked.
        LinearLayout actionBtnContainerLl2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.action_btn_container_ll);
        if (actionBtnContainerLl2 != null) {
            id = R.id.action_panel_ll;
            LinearLayout actionPanelLl2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.action_panel_ll);
            if (actionPanelLl2 != null) {
                id = R.id.bowl_badge_iv;
                ImageView bowlBadgeIv2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.bowl_badge_iv);
                if (bowlBadgeIv2 != null) {
                    id = R.id.bowls_iv;
                    ImageView bowlsIv2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.bowls_iv);
                    if (bowlsIv2 != null) {
                        // Containers and leaf views are looked up the same way; nesting in the
                        // layout does not matter as long as the id lies somewhere under the root.
                        id = R.id.child_container_ll;
                        LinearLayout childContainerLl2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.child_container_ll);
                        if (childContainerLl2 != null) {
                            id = R.id.close_compose_iv;
                            ImageView closeComposeIv2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.close_compose_iv);
                            if (closeComposeIv2 != null) {
                                id = R.id.gallery_iv;
                                ImageView galleryIv2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.gallery_iv);
                                if (galleryIv2 != null) {
                                    id = R.id.message_limit_tv;
                                    TextView messageLimitTv2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.message_limit_tv);
                                    if (messageLimitTv2 != null) {
                                        id = R.id.sample_tv;
                                        TextView sampleTv2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.sample_tv);
                                        if (sampleTv2 != null) {
                                            id = R.id.selected_bowl_tv;
                                            TextView selectedBowlTv2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.selected_bowl_tv);
                                            if (selectedBowlTv2 != null) {
                                                id = R.id.sign_type_container_rl;
                                                RelativeLayout signTypeContainerRl2 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, R.id.sign_type_container_rl);
                                                if (signTypeContainerRl2 != null) {
                                                    id = R.id.user_sign_pav;
                                                    // ProfileAvatarView is cast just like the platform
                                                    // views, so the layout must declare that class, or a
                                                    // subclass, under user_sign_pav.
                                                    ProfileAvatarView userSignPav2 = (ProfileAvatarView) ViewBindings.findChildViewById(rootView2, R.id.user_sign_pav);
                                                    if (userSignPav2 != null) {
                                                        id = R.id.user_sign_tv;
                                                        TextView userSignTv2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.user_sign_tv);
                                                        if (userSignTv2 != null) {
                                                            id = R.id.verified_company_name_tv;
                                                            TextView verifiedCompanyNameTv2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.verified_company_name_tv);
                                                            if (verifiedCompanyNameTv2 != null) {
                                                                // Reached only when all fourteen lookups returned
                                                                // non-null views.
                                                                return new ComposeMessageBinding((LinearLayout) rootView2, actionBtnContainerLl2, actionPanelLl2, bowlBadgeIv2, bowlsIv2, childContainerLl2, closeComposeIv2, galleryIv2, messageLimitTv2, sampleTv2, selectedBowlTv2, signTypeContainerRl2, userSignPav2, userSignTv2, verifiedCompanyNameTv2);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with gallery_iv and sample_tv both absent, id is gallery_iv here, because the
        // chain stops at the first null and sample_tv is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }

    /**
     * Returns the same LinearLayout that was passed to bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
