/*
 * Binds the card layout view_holder_suggested_post_in_feed to typed fields. inflate creates the
 * layout without attaching it and hands the root to bind, which looks up each required child by
 * id. bind then either builds the binding or throws, naming the first id it could not find. The
 * layout root must be a ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

/**
 * Binds view_holder_suggested_post_in_feed, one suggested-question card of the feed's carousel.
 */
public final class CardItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView vhSpifTitleTv;

    @NonNull
    public final TextView vhSpifTextTv;

    @NonNull
    public final TextView vhSpifDescriptionTv;

    @NonNull
    public final ImageView vhSpifHandIv;

    @NonNull
    public final AppCompatButton vhSpifAskAnonymouslyBtn;

    @NonNull
    public final ConstraintLayout vhSpifRecyclerView;

    private CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView vhSpifTitleTv,
            @NonNull TextView vhSpifTextTv, @NonNull TextView vhSpifDescriptionTv,
            @NonNull ImageView vhSpifHandIv, @NonNull AppCompatButton vhSpifAskAnonymouslyBtn) {
        this.rootView = rootView;
        this.vhSpifTitleTv = vhSpifTitleTv;
        this.vhSpifTextTv = vhSpifTextTv;
        this.vhSpifDescriptionTv = vhSpifDescriptionTv;
        this.vhSpifHandIv = vhSpifHandIv;
        this.vhSpifAskAnonymouslyBtn = vhSpifAskAnonymouslyBtn;
        // This is not a child lookup: the field is the root view itself, so it and getRoot return
        // the same ConstraintLayout.
        this.vhSpifRecyclerView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with the parent but with attachToRoot false still gives the root its layout
        // params from the parent. Attaching is done by hand below, so bind always gets the
        // layout's own root. With attachToParent true, the parent must not be null.
        View root = inflater.inflate(R.layout.view_holder_suggested_post_in_feed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup returns null and the block is left, id
        // still holds the id that failed and the message below can name it.
        int id;
        missingId: {
            id = R.id.vh_spif_title_tv;
            TextView vhSpifTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (vhSpifTitleTv == null) {
                break missingId;
            }
            id = R.id.vh_spif_text_tv;
            TextView vhSpifTextTv = ViewBindings.findChildViewById(rootView, id);
            if (vhSpifTextTv == null) {
                break missingId;
            }
            id = R.id.vh_spif_description_tv;
            TextView vhSpifDescriptionTv = ViewBindings.findChildViewById(rootView, id);
            if (vhSpifDescriptionTv == null) {
                break missingId;
            }
            id = R.id.vh_spif_hand_iv;
            ImageView vhSpifHandIv = ViewBindings.findChildViewById(rootView, id);
            if (vhSpifHandIv == null) {
                break missingId;
            }
            id = R.id.vh_spif_ask_anonymously_btn;
            AppCompatButton vhSpifAskAnonymouslyBtn = ViewBindings.findChildViewById(rootView, id);
            if (vhSpifAskAnonymouslyBtn == null) {
                break missingId;
            }
            // Reached only when all five children were found; the cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new CardItemBinding((ConstraintLayout) rootView, vhSpifTitleTv, vhSpifTextTv,
                    vhSpifDescriptionTv, vhSpifHandIv, vhSpifAskAnonymouslyBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
